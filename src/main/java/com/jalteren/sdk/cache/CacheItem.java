/*
 * Holds one keyed value in a cache together with its last access time, an optional tag and an
 * expiration policy. The constructor attaches the policy to the item, hasExpired asks that policy,
 * and touch updates the access time and then notifies the policy. When a manager is attached,
 * setTag writes the item back through that manager's cache.
 */
package com.jalteren.sdk.cache;

import java.io.Serializable;
import java.util.Date;

public final class CacheItem implements Serializable {
    private final String key;

    Object value;

    ICacheItemExpirationPolicy expirationPolicy;

    private Date lastAccessTime;

    private String tag;

    /**
     * Transient, so it is null after deserialization until it is set again. While it is null,
     * setTag changes only this object.
     */
    transient CacheManager manager;

    public CacheItem(String key, Object value, ICacheItemExpirationPolicy expirationPolicy) {
        this(key, value, new Date(), expirationPolicy);
    }

    /**
     * Lets the caller supply the last access time, for example when an item is rebuilt from
     * storage. The other constructor uses the current time.
     */
    public CacheItem(String key, Object value, Date lastAccessTime, ICacheItemExpirationPolicy expirationPolicy) {
        this.key = key;
        this.value = value;
        this.lastAccessTime = lastAccessTime;
        this.expirationPolicy = expirationPolicy;
        // The policy must not be null. It is attached last so it sees a fully set item.
        this.expirationPolicy.attach(this);
    }

    public final String getKey() {
        return key;
    }

    public final Object getValue() {
        return value;
    }

    public final ICacheItemExpirationPolicy getExpirationPolicy() {
        return expirationPolicy;
    }

    public final Date getLastAccessTime() {
        return lastAccessTime;
    }

    public final String getTag() {
        return tag;
    }

    public final void setTag(String tag) {
        this.tag = tag;

        if (manager != null) {
            // ensure that the change has been persisted
            manager.cache.update(this);
        }
    }

    public final boolean hasExpired() {
        return expirationPolicy.hasExpired();
    }

    /**
     * The time is updated before the policy is notified, so the policy reads the new access time.
     */
    public final void touch() {
        this.lastAccessTime = new Date();
        this.expirationPolicy.notifyChanged();
    }

    @Override
    public final String toString() {
        return key + " = " + value.toString();
    }
}

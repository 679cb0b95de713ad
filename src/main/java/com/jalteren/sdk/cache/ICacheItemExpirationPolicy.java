package com.jalteren.sdk.cache;

/**
 * Decides when a cached item is stale; bound to its item when the item is made.
 */
public interface ICacheItemExpirationPolicy extends java.io.Serializable {
    void attach(CacheItem item);

    boolean hasExpired();

    /** The item was read or changed. */
    void notifyChanged();
}

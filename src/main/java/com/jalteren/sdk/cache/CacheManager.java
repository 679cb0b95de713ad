package com.jalteren.sdk.cache;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds cached items by key and drops those whose policy says they expired.
 */
public class CacheManager {
    final Store cache = new Store();

    public synchronized void put(CacheItem item) {
        item.manager = this;
        cache.update(item);
    }

    public synchronized CacheItem get(String key) {
        CacheItem item = cache.items.get(key);
        if (item != null && item.hasExpired()) {
            cache.items.remove(key);
            return null;
        }
        return item;
    }

    public synchronized void remove(String key) {
        cache.items.remove(key);
    }

    /** The items by key. */
    static final class Store {
        final Map<String, CacheItem> items = new LinkedHashMap<>();

        void update(CacheItem item) {
            items.put(item.getKey(), item);
        }
    }
}

/*
 * Keeps at most maxEntries values in an Android LruCache, evicting the least recently used. Values
 * stored as CacheElement go under their own key and read back as null once expired, while plain
 * values never expire.
 */
package com.quavivia.parking.appservices.services.cache

import android.util.LruCache

import com.quavivia.parking.appservices.extensions.verbose
import com.quavivia.parking.appservices.logging.LogTag

class Cache(private val maxEntries: Int) {
    private val lruCache: LruCache<Any, Any> = LruCache(maxEntries)

    fun put(cacheElement: CacheElement)
    {
        lruCache.put(cacheElement.key, cacheElement)
        "put - size: ${lruCache.size()}".verbose()
    }

    fun put(key: Any, value: Any) {
        lruCache.put(key, value)
        "put - size: ${lruCache.size()}".verbose()
    }

    fun get(key: Any): Any?
    {
        var value: Any? = lruCache.get(key)
        // An expired element stays stored until LRU eviction or removeAll.
        if (value is CacheElement) {
            with (value as CacheElement) {
                value = if (this.isExpired())
                    null
                else
                    this.value
            }
        }
        "get: $value".verbose(LogTag.CACHE)
        return value
    }

    fun removeAll()
    {
        lruCache.evictAll()
    }
}

package com.quavivia.parking.appservices.services.cache

/**
 * maxEntries must be positive, because Cache passes it straight to LruCache as its size.
 */
interface ICacheService {
    /**
     * Retrieve or create the [Cache] with the given [name]
     *
     * @param name - The name of the cache
     * @param maxEntries - The maximum number of entries to hold before evicting older entries as new ones come
     * @return the [Cache] with the given [name]
     */
    fun getOrCreateCache(name: String, maxEntries: Int): Cache
}

package com.quavivia.parking.appservices.services.cache

/** The app's in-memory caches, one [Cache] per name, kept for the life of the process. */
class CacheService : ICacheService {
    private val caches = HashMap<String, Cache>()

    @Synchronized
    override fun getOrCreateCache(name: String, maxEntries: Int): Cache =
        caches.getOrPut(name) { Cache(maxEntries) }
}

package com.quavivia.parking.appservices.services.geolocation

import com.quavivia.parking.appservices.database.entities.core.Location
import com.quavivia.parking.appservices.model.geoedge.DistanceQueries
import com.quavivia.parking.appservices.services.cache.ICacheService

/**
 * Written from ProviderModule: an [IGeoLocationsService] that keeps the nearby locations of each
 * distance query in a cache and asks the wrapped service only on a miss.
 */
class CachedGeoLocationsService(
    private val cacheService: ICacheService,
    private val geoLocationsService: IGeoLocationsService
) : IGeoLocationsService by geoLocationsService {

    @Suppress("UNCHECKED_CAST")
    override suspend fun getNearbyLocationsBy(distanceQueries: DistanceQueries): List<Location> {
        val cache = cacheService.getOrCreateCache("NearbyLocations", 20)
        return cache.get(distanceQueries) as? List<Location>
            ?: geoLocationsService.getNearbyLocationsBy(distanceQueries).also { cache.put(distanceQueries, it) }
    }
}

/*
 * Declares the geolocation searches: locations near a point, returned either as a suspending list
 * or as a flow, and locations inside a boundary, delivered through a callback.
 * CachedGeoLocationsService implements it by delegation.
 */
package com.quavivia.parking.appservices.services.geolocation

import com.quavivia.parking.appservices.database.entities.core.Location
import com.quavivia.parking.appservices.dto.app.GeoJsonDTO
import com.quavivia.parking.appservices.exceptions.QuaviViaException
import com.quavivia.parking.appservices.model.geoedge.BoundaryQueries
import com.quavivia.parking.appservices.model.geoedge.DistanceQueries
import kotlinx.coroutines.flow.Flow

/** Written from GeoLocationsService: the members it overrides. */
interface IGeoLocationsService {

    /**
     * Only this call is cached by CachedGeoLocationsService, keyed by the DistanceQueries, so the
     * flow variant below always reaches the wrapped service.
     */
    suspend fun getNearbyLocationsBy(distanceQueries: DistanceQueries): List<Location>

    suspend fun getNearbyLocationsByAsFlow(distanceQueries: DistanceQueries): Flow<List<Location>>

    fun getNearbyLocationsByBoundary(
        boundaryQueries: BoundaryQueries,
        callback: (List<GeoJsonDTO>?, QuaviViaException?) -> Unit
    )
}

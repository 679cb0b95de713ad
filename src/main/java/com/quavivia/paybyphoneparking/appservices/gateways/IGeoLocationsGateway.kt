/*
 * Declares two nearby-location lookups, one by bounding box and one by distance from a point, each
 * returning a GeoResponse.
 */
package com.quavivia.paybyphoneparking.appservices.gateways

import com.quavivia.paybyphoneparking.appservices.response.GeoResponse

interface IGeoLocationsGateway {

    /**
     * Callers may omit includeAll and limit, which then default to false and 250 when called
     * through this interface type.
     */
    fun getNearbyLocationsByBoundaryQueries(
        northEastLat: Double,
        northEastLng: Double,
        southWestLat: Double,
        southWestLng: Double,
        includeAll: Boolean = false,
        limit: Int = 250
    ): GeoResponse

    fun getNearbyLocationsByDistanceQueries(
        userLat: Double,
        userLng: Double,
        distance: Int
    ): GeoResponse
}

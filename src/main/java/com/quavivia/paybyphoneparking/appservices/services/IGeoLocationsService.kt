/*
 * Declares two nearby-location queries: one around a single latitude/longitude point, giving a
 * LocationResponse, and one inside a north, east, south and west bounding box, giving a
 * GeoResponse.
 */
package com.quavivia.paybyphoneparking.appservices.services

import com.quavivia.paybyphoneparking.appservices.response.GeoResponse
import com.quavivia.paybyphoneparking.appservices.response.LocationResponse

interface IGeoLocationsService {
    fun getNearbyLocationsBy(latitude: Double, longitude: Double): LocationResponse
    fun getNearbyLocationsByBoundary(northLatitude: Double, eastLongitude: Double, southLatitude: Double, westLongitude: Double, parkingSessionPossible: Boolean): GeoResponse
}

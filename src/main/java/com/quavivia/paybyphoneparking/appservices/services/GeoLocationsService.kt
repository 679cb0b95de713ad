/*
 * Finds parking locations near a point or inside a bounding box through the geo locations gateway.
 * The point search merges the locations of every returned result, keeps one location per
 * advertised location number, and orders the result with the distance comparator. The box search
 * returns the gateway's response unchanged.
 */
package com.quavivia.paybyphoneparking.appservices.services

import com.quavivia.paybyphoneparking.appservices.comparator.LocationDistanceComparator
import com.quavivia.paybyphoneparking.appservices.gateways.IGeoLocationsGateway
import com.quavivia.paybyphoneparking.appservices.model.entities.Location
import com.quavivia.paybyphoneparking.appservices.response.GeoResponse
import com.quavivia.paybyphoneparking.appservices.response.LocationResponse

class GeoLocationsService(
        private val geoLocationsGateway: IGeoLocationsGateway
) : IGeoLocationsService {

    override fun getNearbyLocationsBy(
            latitude: Double,
            longitude: Double
    ): LocationResponse {
        // Return an empty list if latitude or longitude is zero
        if (latitude == 0.0 || longitude == 0.0)
            // Either coordinate being exactly 0.0 returns an empty success without calling the
            // gateway, so points on the equator or the prime meridian also return nothing.
            return LocationResponse.Success(listOf())

        val geoResponse: GeoResponse = geoLocationsGateway.getNearbyLocationsByDistanceQueries(
            latitude,
            longitude,
            100
        )

        return when (geoResponse) {

            is GeoResponse.Success -> {
                val response = geoResponse.data

                val locations = mutableListOf<Location>()

                response.forEach {
                    locations.addAll(it.getLocations())
                }

                /**
                 * Sort by distance, then keep only the first location for each
                 * advertised location number, then sort by distance again.
                 */

                val comparator: Comparator<Location> = LocationDistanceComparator.getInstance()

                // toSortedSet treats locations with equal advertised numbers as duplicates and
                // keeps the first one inserted, so sorting first keeps the one the comparator
                // ranks earliest. The set is ordered by number, which is why it is sorted again.
                // Example: B(#5), A(#5), C(#7) in comparator order become {B, C}, then B, C after
                // the second sort.
                val sortedLocations = locations
                        .sortedWith(comparator)
                        .toSortedSet(Comparator { a, b ->
                            when {
                                a != null && b != null -> {
                                    a.advertisedLocationNumber.compareTo(b.advertisedLocationNumber)
                                }
                                a != null && b == null -> -1
                                a == null && b != null -> 1
                                else -> 0
                            }
                        })
                        .sortedWith(comparator)

                LocationResponse.Success(sortedLocations.toList())
            }

            is GeoResponse.Failure -> LocationResponse.Failure(geoResponse.exception)
        }
    }

    override fun getNearbyLocationsByBoundary(
            swLatitude: Double,
            swLongitude: Double,
            neLatitude: Double,
            neLongitude: Double,
            isOn: Boolean
    ): GeoResponse {
        // The corners and isOn are passed straight through; no zero check, merging or
        // de-duplication happens here.
        return geoLocationsGateway.getNearbyLocationsByBoundaryQueries(
                swLatitude,
                swLongitude,
                neLatitude,
                neLongitude,
                isOn
        )
    }
}

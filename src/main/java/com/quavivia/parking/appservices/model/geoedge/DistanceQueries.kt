/*
 * Holds a point and an accuracy radius in meters for a distance query. newInstance runs the point
 * through one shared reducer first and defaults accuracy to 100.
 */
package com.quavivia.parking.appservices.model.geoedge

import com.quavivia.parking.appservices.utilities.LocationMovementReducer

data class DistanceQueries(val lat: Double,
                           val lng: Double,
                           val accuracyInMeters: Int) {

    companion object {

        private val locationMovementReducer = LocationMovementReducer("DistanceQueries")

        fun newInstance(lat: Double,
                        lng: Double,
                        accuracyInMeters: Int = 100): DistanceQueries {

            // Only lat and lng are reduced; accuracy passes through as given.
            val reduced = locationMovementReducer.reduce(lat = lat, lng = lng)
            return DistanceQueries(lat = reduced.latitude, lng = reduced.longitude, accuracyInMeters = accuracyInMeters)
        }
    }
}

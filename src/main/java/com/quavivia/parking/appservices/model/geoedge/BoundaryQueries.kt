/*
 * Holds the bounding box and display options for a geo boundary query. A companion factory runs
 * both corners through location reducers before it builds the value.
 */
package com.quavivia.parking.appservices.model.geoedge

import com.quavivia.parking.appservices.utilities.LocationMovementReducer

data class BoundaryQueries(val minLat: Double,
                           val minLng: Double,
                           val maxLat: Double,
                           val maxLng: Double,
                           val includeAvailability: Boolean,
                           val viewPortWidth: Int,
                           val viewPortHeight: Int,
                           val limit: Int) {

    companion object {

        /**
         * The min and max corners each have their own reducer instance. Both live in the companion
         * object, so every newInstance call reuses the same two reducers.
         */
        private val minLocation = LocationMovementReducer("BoundaryQueries min")
        private val maxLocation = LocationMovementReducer("BoundaryQueries max")

        /**
         * Defaults are availability off, viewport width and height -1, and limit 250. Only the
         * four coordinates are reduced; the other arguments pass through unchanged.
         */
        fun newInstance(minLat: Double,
                        minLng: Double,
                        maxLat: Double,
                        maxLng: Double,
                        includeAvailability: Boolean = false,
                        viewPortWidth: Int = -1,
                        viewPortHeight: Int = -1,
                        limit: Int = 250): BoundaryQueries {

            // Pass both corners through a LocationMovementReducer before building the query
            val minReduced = minLocation.reduce(minLat, minLng)
            val maxReduced = maxLocation.reduce(maxLat, maxLng)

            // Calling the primary constructor directly skips the reduction, so only instances
            // built here carry reduced coordinates.
            return BoundaryQueries(
                    minLat = minReduced.latitude,
                    minLng = minReduced.longitude,
                    maxLat = maxReduced.latitude,
                    maxLng = maxReduced.longitude,
                    includeAvailability = includeAvailability,
                    viewPortWidth = viewPortWidth,
                    viewPortHeight = viewPortHeight,
                    limit = limit
            )
        }
    }
}

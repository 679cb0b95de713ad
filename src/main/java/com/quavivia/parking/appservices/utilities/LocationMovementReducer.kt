package com.quavivia.parking.appservices.utilities

import android.location.Location

/**
 * Keeps small movements from causing new requests: a position within the threshold of the last
 * one given out is replaced by that last one. [name] tells the instances apart in logs.
 */
class LocationMovementReducer(private val name: String) {

    private var last: Location? = null

    /** The position to use for ([lat], [lng]): the last one when within [thresholdMeters]. */
    @Synchronized
    fun reduce(lat: Double, lng: Double, thresholdMeters: Float = DEFAULT_THRESHOLD_METERS): Location =
        reduce(Location(name).apply { latitude = lat; longitude = lng }, thresholdMeters)

    @Synchronized
    fun reduce(location: Location, thresholdMeters: Float = DEFAULT_THRESHOLD_METERS): Location {
        val previous = last
        if (previous != null && previous.distanceTo(location) < thresholdMeters) return previous
        last = location
        return location
    }

    companion object {
        const val DEFAULT_THRESHOLD_METERS = 10f
    }
}

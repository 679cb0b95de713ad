package com.quavivia.parking.appservices.utilities

import com.quavivia.parking.appservices.database.entities.core.ParkingSession

object DebugUtils {
    /** True when a parking session id stands more than once in [parkingSessions]; each repeated id is logged under [tag]. */
    fun containsDuplicateParkingSessions(parkingSessions: List<ParkingSession>, tag: String): Boolean {
        val repeated = parkingSessions.groupBy { it.parkingSessionId }.filterValues { it.size > 1 }.keys
        repeated.forEach { QuaviViaLogger.debugLog(tag, "Duplicate parking session $it") }
        return repeated.isNotEmpty()
    }
}

/*
 * Orders parking sessions by their start time, earliest first, using the natural ordering of the
 * value startTime returns.
 */
package com.quavivia.parking.appservices.database.comparators

import com.quavivia.parking.appservices.database.entities.core.ParkingSession
import com.quavivia.parking.appservices.database.entities.core.startTime

internal object ParkingSessionStartTimeComparator : Comparator<ParkingSession> {
    override fun compare(a: ParkingSession, b: ParkingSession) = a.startTime().compareTo(b.startTime())
}

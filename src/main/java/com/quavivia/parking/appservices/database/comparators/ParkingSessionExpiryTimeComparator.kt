package com.quavivia.parking.appservices.database.comparators

import com.quavivia.parking.appservices.database.entities.core.ParkingSession
import com.quavivia.parking.appservices.database.entities.core.lastParkingSessionIncrement

/**
 * Orders sessions by the expiry time of their last increment, earliest first.
 */
internal object ParkingSessionExpiryTimeComparator : Comparator<ParkingSession> {
    override fun compare(a: ParkingSession, b: ParkingSession): Int {
        return if (
            a.lastParkingSessionIncrement() != null &&
            b.lastParkingSessionIncrement() != null
        ) {
            a.lastParkingSessionIncrement()!!.expireTime!!.compareTo(b.lastParkingSessionIncrement()!!.expireTime)
        } else -1
    }
}

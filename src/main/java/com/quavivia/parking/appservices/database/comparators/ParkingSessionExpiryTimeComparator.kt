/*
 * Orders parking sessions by the expire time of their last increment, earliest first. Sessions
 * with no last increment, or a null expire time, go after all others.
 */
package com.quavivia.parking.appservices.database.comparators

import com.quavivia.parking.appservices.database.entities.core.ParkingSession
import com.quavivia.parking.appservices.database.entities.core.lastParkingSessionIncrement

internal object ParkingSessionExpiryTimeComparator : Comparator<ParkingSession> {
    override fun compare(a: ParkingSession, b: ParkingSession): Int {
        val aExpireTime = a.lastParkingSessionIncrement()?.expireTime
        val bExpireTime = b.lastParkingSessionIncrement()?.expireTime
        return if (
            aExpireTime != null &&
            bExpireTime != null
        ) {
            aExpireTime.compareTo(bExpireTime)
        } else if (aExpireTime == null && bExpireTime == null) {
            0
        } else if (aExpireTime == null) {
            1
        } else -1
    }
}

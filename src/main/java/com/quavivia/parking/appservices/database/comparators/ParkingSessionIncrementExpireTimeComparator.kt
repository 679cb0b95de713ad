/*
 * Orders parking session increments by expire time, earliest first, with increments that lack an
 * expire time placed after all others.
 */
package com.quavivia.parking.appservices.database.comparators

import com.quavivia.parking.appservices.database.entities.core.ParkingSessionIncrement

internal object ParkingSessionIncrementExpireTimeComparator : Comparator<ParkingSessionIncrement> {
    override fun compare(a: ParkingSessionIncrement, b: ParkingSessionIncrement): Int {
        return if (
            a.expireTime != null &&
            b.expireTime != null
        ) {
            a.expireTime!!.compareTo(b.expireTime)
        } else if (a.expireTime == null && b.expireTime == null) {
            // Two missing times count as equal, leaving such increments unordered among
            // themselves.
            0
        } else if (a.expireTime == null) {
            1
        } else -1
    }
}

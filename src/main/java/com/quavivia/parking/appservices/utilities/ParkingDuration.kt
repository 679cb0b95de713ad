package com.quavivia.parking.appservices.utilities

import com.quavivia.paybyphoneparking.appservices.enumerations.TimeUnitEnum
import java.util.Date

/** How long to park: a quantity of a time unit, or a start and an expiry. */
sealed class ParkingDuration {
    companion object {
        @JvmStatic
        fun parkingDurationFromTimeUnit(quantity: Int, timeUnit: TimeUnitEnum): ParkingDurationWithQuantity =
            ParkingDurationWithQuantity(quantity.toDouble(), timeUnit)

        @JvmStatic
        fun parkingDurationFromStartAndExpiry(startDate: Date, expiry: Date): ParkingDurationWithExpiry =
            ParkingDurationWithExpiry(startDate, expiry)

        /** The seconds in [quantity] of [timeUnit]; a month counts 31 days, an unsized unit 0. */
        @JvmStatic
        fun convertTimeUnitToSeconds(quantity: Double, timeUnit: TimeUnitEnum): Long =
            com.quavivia.paybyphoneparking.appservices.utilities.ParkingDuration.ConvertTimeUnitToSeconds(quantity, timeUnit).toLong()
    }
}

data class ParkingDurationWithQuantity(val quantity: Double, val timeUnit: TimeUnitEnum) : ParkingDuration()

data class ParkingDurationWithExpiry(val startDate: Date, val expiry: Date) : ParkingDuration()

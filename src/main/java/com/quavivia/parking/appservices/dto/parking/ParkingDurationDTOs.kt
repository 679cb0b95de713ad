@file:JvmName("ParkingDurationDTOs")

package com.quavivia.parking.appservices.dto.parking

import com.quavivia.paybyphoneparking.appservices.utilities.DateRfc3339
import com.quavivia.paybyphoneparking.appservices.utilities.ParkingDuration

/** The duration part of a request; none when an expiry time is asked for, which then goes alone. */
fun ParkingDuration.toDurationDTO(): DurationDTO? =
    if (expiryTime != null) null else DurationDTO(durationForTimeUnit, timeUnit)

/** The asked-for expiry time as RFC 3339 text, or null when a duration is asked for. */
fun ParkingDuration.toExpiryTime(): String? = expiryTime?.let { DateRfc3339.rfc3339AsUtcTimeZoneForDate(it) }

package com.quavivia.parking.appservices.services.parking.dtos

import com.quavivia.parking.appservices.database.entities.core.Location
import com.quavivia.parking.appservices.database.entities.core.ParkingAccount
import com.quavivia.parking.appservices.database.entities.core.ParkingSession
import java.util.Date

/**
 * A rate-option request: the options of [location] for [licensePlate] through [parkingAccount],
 * from [startDate] when given; with [parkingSession], the options that can extend that session.
 */
data class RateOptionsRequestArguments(
    val location: Location,
    val licensePlate: String,
    val parkingAccount: ParkingAccount,
    val startDate: Date? = null,
    val parkingSession: ParkingSession? = null
)

@file:JvmName("ParkingSessionLinks")

package com.quavivia.parking.appservices.database.entities.core

import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.parking.appservices.enumerations.ParkingSessionExtendableEnum
import com.quavivia.parking.appservices.exceptions.QuaviViaException
import java.util.Date

// The rows a session links to, read as properties from the app's database (they block), and the
// plain-function forms of some session checks.

val ParkingSession.location: Location?
    get() = getLocation()

val ParkingSession.parkingQuote: ParkingQuote?
    get() = getParkingQuote()

/** The session's quote; throws an internal QuaviViaException when it has none. */
val ParkingSession.parkingQuoteOrThrow: ParkingQuote
    get() = getParkingQuote()
        ?: throw QuaviViaException.createInternalException("ParkingSession $parkingSessionId has no quote")

val ParkingSession.vehicle: Vehicle?
    get() = getVehicle()

val ParkingSession.rateOption: RateOption?
    get() = rateOptionId?.let {
        AndroidClientContext.database.rateOptionDao().findByParkingSessionIdAndRateOptionId(parkingSessionId, it)
    }

val ParkingSession.stopParkingInfo: StopParkingInfo?
    get() = AndroidClientContext.database.stopParkingInfoDao().findByParkingSessionId(parkingSessionId)

fun expiryForLastSession(parkingSession: ParkingSession): Date = parkingSession.expiryForLastSession()

fun isPending(parkingSession: ParkingSession): Boolean = parkingSession.isPending()

fun isExtendable(parkingSession: ParkingSession): Boolean =
    parkingSession.isExtendableState() == ParkingSessionExtendableEnum.CanBeExtended

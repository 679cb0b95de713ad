package com.quavivia.parking.appservices.services

import com.quavivia.parking.appservices.database.entities.core.Location
import com.quavivia.parking.appservices.database.entities.core.ParkingAccount
import com.quavivia.parking.appservices.database.entities.core.ParkingQuote
import com.quavivia.parking.appservices.database.entities.core.ParkingSession
import com.quavivia.parking.appservices.database.entities.core.ParkingSessionHistory
import com.quavivia.parking.appservices.database.entities.core.RateOption
import com.quavivia.parking.appservices.database.entities.core.UserAccount
import com.quavivia.parking.appservices.database.entities.core.Vehicle
import com.quavivia.parking.appservices.services.parking.dtos.ParkingTransactionArguments
import com.quavivia.parking.appservices.services.parking.dtos.RateOptionsRequestArguments
import com.quavivia.paybyphoneparking.appservices.model.other.PbpParkingEvent
import com.quavivia.paybyphoneparking.appservices.utilities.ParkingDuration
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.util.Date

/**
 * Parking for the signed-in account: the intended session being prepared, its rate options and
 * quote, starting, extending, renewing and stopping, the workflow events of those calls, and the
 * current and past sessions. Failures come out as QuaviViaException.
 */
interface IParkingService {
    /** The location with this advertised number (and stall), from the inventory. */
    suspend fun getLocationById(locationId: String, stall: String?): Location?

    fun createOrUpdateIntendedParkingSessionForLocation(location: Location)

    fun updateIntendedParkingSessionVehicle(vehicle: Vehicle)

    fun clearIntendedParkingSession()

    suspend fun getRateOptionsForLocation(requestArguments: RateOptionsRequestArguments): List<RateOption>

    /** The rate option that can extend (or else renew) [parkingSession], or null when none can. */
    suspend fun fetchRateOptionForPossibleExtensionOf(parkingSession: ParkingSession): RateOption?

    /** Quotes the intended session with [rateOption] for [duration]; the quote is stored on it. */
    suspend fun updateIntendedParkingSessionWithRateOption(
        rateOption: RateOption,
        duration: ParkingDuration,
        isQuickPark: Boolean = false
    ): ParkingQuote?

    suspend fun updateIntendedParkingSessionWithRateOption(
        rateOption: RateOption,
        startTime: Date?,
        expiryTime: Date,
        isQuickPark: Boolean = false
    ): ParkingQuote?

    /** Quotes more time on an active session: an extension, or a renewal where the rate option renews. */
    suspend fun getQuoteForExtensionOrRenewal(
        rateOption: RateOption,
        parkingAccount: ParkingAccount,
        parkingSession: ParkingSession,
        duration: ParkingDuration
    ): ParkingQuote?

    suspend fun getQuoteForExtensionOrRenewal(
        rateOption: RateOption,
        parkingAccount: ParkingAccount,
        parkingSession: ParkingSession,
        startTime: Date?,
        expiryTime: Date
    ): ParkingQuote?

    /** Starts the intended session as quoted; gives the started session. */
    suspend fun startParkingSession(arguments: ParkingTransactionArguments): ParkingSession?

    /** Extends (or renews) the active session as quoted; gives the updated session. */
    suspend fun extendOrRenewParkingSession(arguments: ParkingTransactionArguments): ParkingSession?

    suspend fun stopParkingActiveParkingSessionId(parkingSessionId: String): ParkingSession

    /** The events of a start, extend, renew or stop workflow so far. */
    suspend fun getParkingEvents(workflowId: String): Set<PbpParkingEvent>

    /** The stored active session that [event] started or extended, or null. */
    suspend fun findActiveParkingSession(event: PbpParkingEvent): ParkingSession?

    /** Makes the intended session the active one that [event] started; null without an intended session. */
    suspend fun convertIntendedToActiveParkingSession(event: PbpParkingEvent): ParkingSession?

    /** Replaces the stored active sessions with the server's current ones; gives the account. */
    suspend fun syncCurrentParkingSessions(): UserAccount?

    suspend fun getParkingSessionHistory(offset: Int, limit: Int): List<ParkingSessionHistory>
}

suspend fun IParkingService.getRateOptionsForLocation(
    dispatcher: CoroutineDispatcher,
    requestArguments: RateOptionsRequestArguments
): List<RateOption> = withContext(dispatcher) { getRateOptionsForLocation(requestArguments) }

suspend fun IParkingService.fetchRateOptionForPossibleExtensionOfSuspending(
    dispatcher: CoroutineDispatcher,
    parkingSession: ParkingSession
): RateOption? = withContext(dispatcher) { fetchRateOptionForPossibleExtensionOf(parkingSession) }

suspend fun IParkingService.createOrUpdateIntendedParkingSessionForLocationSuspending(
    dispatcher: CoroutineDispatcher,
    location: Location
) = withContext(dispatcher) { createOrUpdateIntendedParkingSessionForLocation(location) }

suspend fun IParkingService.updateIntendedParkingSessionVehicleSuspending(
    dispatcher: CoroutineDispatcher,
    vehicle: Vehicle
) = withContext(dispatcher) { updateIntendedParkingSessionVehicle(vehicle) }

suspend fun IParkingService.clearIntendedParkingSessionSuspending(dispatcher: CoroutineDispatcher) =
    withContext(dispatcher) { clearIntendedParkingSession() }

fun IParkingService.createOrUpdateIntendedParkingSessionForLocationBlocking(location: Location) =
    createOrUpdateIntendedParkingSessionForLocation(location)

fun IParkingService.updateIntendedParkingSessionVehicleBlocking(vehicle: Vehicle) =
    updateIntendedParkingSessionVehicle(vehicle)


package com.quavivia.parking.appservices.services.offstreet.poe

import com.quavivia.parking.appservices.database.entities.core.ParkingQuote
import com.quavivia.parking.appservices.database.entities.core.ParkingSession
import kotlinx.coroutines.flow.Flow

/** The off-street location number a pay-on-exit quote is asked for. */
@JvmInline
value class LocationId(val value: String)

/** The id of the vehicle a pay-on-exit quote is asked for. */
@JvmInline
value class VehicleId(val value: String)

/** The plate of the vehicle a pay-on-exit quote is asked for. */
@JvmInline
value class LicensePlate(val value: String)

/** Written from its callers: quotes of leaving an off-street car park, and their payment status. */
interface IOffStreetPayOnExitService {

    /** The quote of leaving now, applied to the intended parking session. */
    suspend fun fetchQuote(locationId: LocationId, vehicleId: VehicleId, licensePlate: LicensePlate): ParkingQuote

    /** The quote of the time since the active session's paid exit window ended. */
    suspend fun fetchAdditionalTimeQuote(activeParkingSession: ParkingSession): ParkingQuote

    /** The quote's status, polled until the caller stops collecting. */
    fun pollQuoteStatus(quoteId: String, isPayOnExitAdditionalTime: Boolean, intendedOrActiveParkingSession: ParkingSession): Flow<ParkingQuote>
}

package com.quavivia.parking.appservices.services.offstreet.poe

import com.quavivia.parking.appservices.database.entities.core.ParkingQuote
import com.quavivia.parking.appservices.database.entities.core.ParkingSession
import kotlinx.coroutines.flow.Flow

/** Written from its callers: off-street pay on exit (quote, additional time, status polling). */
interface IOffStreetPayOnExitService {
    suspend fun fetchQuote(locationId: String, vehicleId: String, licensePlate: String): ParkingQuote
    suspend fun fetchAdditionalTimeQuote(activeParkingSession: ParkingSession): ParkingQuote
    fun pollQuoteStatus(quoteId: String, isPayOnExitAdditionalTime: Boolean, intendedOrActiveParkingSession: ParkingSession): Flow<ParkingQuote>
}

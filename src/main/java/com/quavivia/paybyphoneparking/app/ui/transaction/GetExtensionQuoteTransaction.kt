/*
 * Requests a price quote for extending or renewing an existing parking session through one parking
 * service call run as a NetworkTransaction. transactionMain picks the service overload by whether
 * the requested duration has an expiry time, and turns a QuaviViaException into a null result with
 * savedException set instead of throwing.
 */
package com.quavivia.paybyphoneparking.app.ui.transaction

import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.parking.appservices.database.entities.core.ParkingAccount
import com.quavivia.parking.appservices.database.entities.core.ParkingQuote
import com.quavivia.parking.appservices.database.entities.core.ParkingSession
import com.quavivia.parking.appservices.database.entities.core.RateOption
import com.quavivia.parking.appservices.exceptions.QuaviViaException
import com.quavivia.paybyphoneparking.appservices.utilities.ParkingDuration
import com.quavivia.parking.appservices.utilities.QuaviViaLogger

class GetExtensionQuoteTransaction(
        val parkingSession: ParkingSession,
        private val rateOption: RateOption,
        private val requestedDuration: ParkingDuration,
        private val parkingAccount: ParkingAccount
) : NetworkTransaction<ParkingQuote?>() {

    override suspend fun transactionMain(): ParkingQuote? {
        try {
            // With no expiry time, the whole ParkingDuration is passed as the duration. With an
            // expiry time set, its start and expiry times are passed separately to the other
            // overload, so an end time the user chose is quoted as given.
            return if (requestedDuration.expiryTime == null)
                AndroidClientContext.parkingService.getQuoteForExtensionOrRenewal(
                    rateOption = rateOption,
                    parkingAccount = parkingAccount,
                    parkingSession = parkingSession,
                    duration = requestedDuration
                )
            else
                AndroidClientContext.parkingService
                    .getQuoteForExtensionOrRenewal(
                        rateOption,
                        parkingAccount,
                        parkingSession,
                        requestedDuration.startTime,
                        requestedDuration.expiryTime!!
                    )
        } catch (pe: QuaviViaException) {
            // A QuaviViaException becomes a null quote, with the exception kept in
            // savedException; other exceptions propagate.
            savedException = pe
            QuaviViaLogger.debugLog(pe.message)
            return null
        }
    }
}

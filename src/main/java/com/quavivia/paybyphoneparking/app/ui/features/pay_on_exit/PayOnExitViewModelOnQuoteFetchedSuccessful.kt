/*
 * After a quote is fetched, checks whether it matches an existing pay-on-exit session, stores that
 * session's id for the add-time flow, and then emits exactly one outcome. The leaving-too-soon
 * check runs first, so it wins even when no payment is required.
 */
package com.quavivia.paybyphoneparking.app.ui.features.pay_on_exit

import com.quavivia.parking.appservices.database.entities.core.ParkingQuote
import com.quavivia.parking.appservices.database.entities.core.findMatchingPayOnExitParkingSession
import com.quavivia.parking.appservices.database.entities.core.isLeavingInLessThanSomeDuration
import com.quavivia.parking.appservices.database.entities.core.isPaymentNotRequired

internal suspend fun PayOnExitViewModel.handleFetchedQuote(parkingQuote: ParkingQuote) {
    val existingParkingSession = parkingQuote.findMatchingPayOnExitParkingSession(database, ioDispatcher)
    if (existingParkingSession != null) {
        parkingSessionIdToAddAdditionalTime = existingParkingSession.parkingSessionId
        isPayOnExitAdditionalTimeFlow = true
    } else {
        // Reset to an empty id and false, so a session from an earlier quote does not carry over.
        parkingSessionIdToAddAdditionalTime = ""
        isPayOnExitAdditionalTimeFlow = false
    }
    when {
        parkingQuote.isLeavingInLessThanSomeDuration() -> emitLeavingTooSoon()
        parkingQuote.isPaymentNotRequired -> emitPaymentNotRequired(parkingQuote)
        else -> emitNavigateToParkingPayment()
    }
}

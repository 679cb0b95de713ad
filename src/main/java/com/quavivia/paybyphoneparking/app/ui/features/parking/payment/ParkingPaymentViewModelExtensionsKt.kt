/*
 * Follows a pay-on-exit quote after payment and, on success, finishes the start or extend flow.
 * The quote-status flow from payOnExitService is collected in viewModelScope, so polling stops
 * when the ViewModel is cleared. Each emitted quote is checked for a success status before
 * takeWhile decides whether to keep collecting. emitPaymentSuccess then saves the payment account,
 * updates the session, queues analytics and, for a start, pushes the parker location.
 */
package com.quavivia.paybyphoneparking.app.ui.features.parking.payment

import androidx.lifecycle.viewModelScope

import com.quavivia.parking.appservices.database.entities.core.ParkingQuote
import com.quavivia.parking.appservices.database.entities.core.ParkingSession
import com.quavivia.parking.appservices.database.entities.core.operationLatestStatusEnum
import com.quavivia.parking.appservices.enumerations.isSuccess
import com.quavivia.parking.appservices.extensions.toQuaviViaException
import com.quavivia.parking.appservices.services.parking.dtos.ParkingTransactionArguments
import com.quavivia.parking.appservices.services.parking.extensions.isStart
import com.quavivia.paybyphoneparking.app.ui.utilities.NotificationUtils

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.takeWhile

fun ParkingPaymentViewModel.pollQuoteStatusThenEmitPaymentResult(
    parkingQuote: ParkingQuote?,
    arguments: ParkingTransactionArguments,
    parkingSession: ParkingSession,
) {
    // A null parkingQuote yields an empty quote id. The catch only covers failures upstream of it,
    // routing them through onStartPaymentError; an exception thrown inside onEach or takeWhile is
    // not handled here.
    offStreetService.payOnExitService
        .pollQuoteStatus(
            parkingQuote?.parkingQuoteId.orEmpty(),
            arguments.isPayOnExitAdditionalTime,
            parkingSession,
        )
        .catch { onStartPaymentError(it.toQuaviViaException(), arguments) }
        .onEach { parkingQuote ->
            if (parkingQuote.operationLatestStatusEnum.isSuccess) {
                emitPaymentSuccess(arguments, parkingSession)
            }
        }
        .takeWhile { parkingQuote ->
            parkingQuote.operationLatestStatusEnum.isPendingStatus
        }
        .launchIn(viewModelScope)
}

/**
 * Of the arguments only isExtend and isStart pick branches here. Analytics are queued, not sent as
 * in onStartPaymentSuccessFinal, and the location push happens only for a start.
 */
private fun ParkingPaymentViewModel.emitPaymentSuccess(arguments: ParkingTransactionArguments, parkingSession: ParkingSession) {
    saveAsLastUsedPaymentAccount(arguments)

    if (arguments.isExtend) {
        onParkingSessionExtended(parkingSession, arguments)
    } else {
        onNewParkingSessionCreated(parkingSession, arguments)
    }
    parkingPaymentAnalyticsDelegate.queueStartParkingAnalytics(arguments, parkingSession)

    if (arguments.isStart) {
        NotificationUtils.pushParkerLocation(airshipTagManager, parkingSession)
    }
}

/*
 * Writes a debug log that the Melrivel payment state flow completed, including the error passed in
 * (printed as null when absent); the FlowCollector receiver is never used.
 */
package com.quavivia.paybyphoneparking.app.ui.features.parking.payment

import com.quavivia.parking.appservices.logging.LogTag
import com.quavivia.parking.appservices.utilities.QuaviViaLogger
import com.quavivia.paybyphoneparking.app.ui.features.parking.payment.ParkingPaymentViewModel.MelrivelPaymentState
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<MelrivelPaymentState>.logMelrivelPaymentCompletion(error: Throwable?) {
    QuaviViaLogger.debugLog(
            LogTag.PARKING_PAYMENT,
            "melrivelPaymentState -> COMPLETED(${error})"
    )
}

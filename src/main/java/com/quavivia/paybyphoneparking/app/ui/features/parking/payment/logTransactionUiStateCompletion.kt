/*
 * Logs that the transaction UI state flow completed, with its cause, which is null when the flow
 * completes normally.
 */
package com.quavivia.paybyphoneparking.app.ui.features.parking.payment

import com.quavivia.parking.appservices.logging.LogTag
import com.quavivia.parking.appservices.utilities.QuaviViaLogger

internal suspend fun logTransactionUiStateCompletion(cause: Throwable?) {
    QuaviViaLogger.debugLog(LogTag.PARKING_PAYMENT, "transactionUiState -> COMPLETED($cause)")
}

package com.quavivia.paybyphoneparking.app.ui.features.parking.payment

import com.quavivia.parking.appservices.logging.LogTag
import com.quavivia.parking.appservices.utilities.QuaviViaLogger

internal fun ParkingPaymentViewModel.logMelrivelTransactionState(melrivelPaymentState: ParkingPaymentViewModel.MelrivelPaymentState) {
    // Logs at debug level only, under the MELRIVEL tag, using the state's toString.
    QuaviViaLogger.debugLog(LogTag.MELRIVEL, "melrivelTransactionState: $melrivelPaymentState")
}

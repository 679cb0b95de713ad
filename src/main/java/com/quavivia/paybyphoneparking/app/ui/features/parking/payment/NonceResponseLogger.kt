/*
 * Writes each nonce response to the debug log under the PayPal tag, labelled as coming from the
 * nonce response flow's onEach step.
 */
package com.quavivia.paybyphoneparking.app.ui.features.parking.payment

import com.quavivia.parking.appservices.logging.LogTag
import com.quavivia.parking.appservices.utilities.QuaviViaLogger
import com.quavivia.paybyphoneparking.app.ui.features.parking.payment.ParkingPaymentViewModel.NonceResponse

class NonceResponseLogger {
    suspend operator fun invoke(nonceResponse: NonceResponse) {
        QuaviViaLogger.debugLog(LogTag.PAYPAL, "_nonceResponseFlow.onEach($nonceResponse)")
    }
}

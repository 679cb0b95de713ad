/*
 * Reports a failed PayPal callback by logging the error and sending a nonce-less NonceResponse
 * that carries it, keyed by request id, into the view model's nonce channel.
 */
package com.quavivia.paybyphoneparking.app.ui.features.parking.payment

import com.quavivia.parking.appservices.logging.LogTag
import com.quavivia.parking.appservices.utilities.QuaviViaLogger
import com.quavivia.paybyphoneparking.app.ui.features.parking.payment.ParkingPaymentViewModel.NonceResponse

class PayPalCallbackSender(
        private val error: Exception,
        private val requestId: String,
        private val model: ParkingPaymentViewModel
) {
    suspend operator fun invoke() {
        QuaviViaLogger.debugLog(
            LogTag.PAYPAL,
            "paypalCallback(error=$error)[requestId=$requestId]",
            error
        )
        model._nonceChannel.send(NonceResponse(requestId, null, error))
        // Logged only after send returns, confirming the channel took the response.
        QuaviViaLogger.debugLog(LogTag.PAYPAL,"paypalCallback()[requestId=$requestId] -> emit DONE")
    }
}

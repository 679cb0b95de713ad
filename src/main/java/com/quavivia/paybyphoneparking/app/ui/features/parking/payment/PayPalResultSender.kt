/*
 * Passes a PayPal result for an awaiting request onward: it logs the outcome, switches PayPal
 * state to processing if a nonce arrived, then sends nonce and error as one NonceResponse.
 */
package com.quavivia.paybyphoneparking.app.ui.features.parking.payment

import com.braintreepayments.api.PayPalAccountNonce
import com.quavivia.parking.appservices.logging.LogTag
import com.quavivia.parking.appservices.utilities.QuaviViaLogger
import com.quavivia.paybyphoneparking.app.ui.features.parking.payment.ParkingPaymentViewModel.NonceResponse
import com.quavivia.paybyphoneparking.app.ui.features.parking.payment.ParkingPaymentViewModel.PayPalPaymentState
import com.quavivia.paybyphoneparking.app.ui.features.parking.payment.ParkingPaymentViewModel.PayPalPaymentState.PayPalPaymentProcessing

class PayPalResultSender(
        private val state: PayPalPaymentState.AwaitingNonceResponse,
        private val payPalAccountNonce: PayPalAccountNonce?,
        private val error: Exception?,
        private val model: ParkingPaymentViewModel
) {
    suspend operator fun invoke() {
        QuaviViaLogger.debugLog(LogTag.PAYPAL, "onPayPalResult()[requestId=${state.requestId}] -> emit nonce=[${payPalAccountNonce?.let { "$it" }}],error=[$error]")
        // Only a present nonce moves the state to processing; an error-only result leaves the
        // PayPal state unchanged.
        if(payPalAccountNonce != null){
            model._payPalPaymentState.emit(PayPalPaymentProcessing)
        }
        // Sent whichever values are null, keyed by the awaiting state's request id.
        model._nonceChannel.send(NonceResponse(state.requestId,payPalAccountNonce, error))
        QuaviViaLogger.debugLog(LogTag.PAYPAL,"onPayPalResult()[requestId=${state.requestId}] -> emit DONE")
    }
}

package com.quavivia.paybyphoneparking.app.ui.features.parking.payment

import com.braintreepayments.api.UserCanceledException
import com.quavivia.paybyphoneparking.app.ui.features.parking.payment.ParkingPaymentViewModel.NonceResponse

class PayPalCanceledDebounceSelector(private val model: ParkingPaymentViewModel):(NonceResponse)-> Long {
    /**
     * User cancellations wait model.getPayPalCanceledDebounceMs(); every other response, nonce or
     * error, gets zero delay.
     */
    override fun invoke(it: NonceResponse): Long =
        if(it.throwable is UserCanceledException) model.getPayPalCanceledDebounceMs() else 0L
}

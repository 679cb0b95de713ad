/*
 * Click handler that forwards a payment-method tap to the confirmation view model, keeping no
 * state of its own.
 */
package com.quavivia.paybyphoneparking.app.ui.features.parking.payment.ui

import com.quavivia.paybyphoneparking.app.ui.features.parking.payment.ConfirmParkingDetailsViewModel

internal class OnPaymentMethodClicked(
    private val viewModel: ConfirmParkingDetailsViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.onPaymentMethodClicked()
    }
}

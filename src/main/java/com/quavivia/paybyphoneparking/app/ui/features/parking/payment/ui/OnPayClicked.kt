/*
 * Click handler that forwards a pay tap to the confirmation view model; it holds no state.
 */
package com.quavivia.paybyphoneparking.app.ui.features.parking.payment.ui

import com.quavivia.paybyphoneparking.app.ui.features.parking.payment.ConfirmParkingDetailsViewModel

internal class OnPayClicked(
    private val viewModel: ConfirmParkingDetailsViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.onPayClicked()
    }
}

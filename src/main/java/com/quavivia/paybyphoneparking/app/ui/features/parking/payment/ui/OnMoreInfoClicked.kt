/*
 * Click handler that forwards a more-info tap to the confirmation view model's onMoreInfoClicked.
 */
package com.quavivia.paybyphoneparking.app.ui.features.parking.payment.ui

import com.quavivia.paybyphoneparking.app.ui.features.parking.payment.ConfirmParkingDetailsViewModel

internal class OnMoreInfoClicked(
    private val viewModel: ConfirmParkingDetailsViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.onMoreInfoClicked()
    }
}

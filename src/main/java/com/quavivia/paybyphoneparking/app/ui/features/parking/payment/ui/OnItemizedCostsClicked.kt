/*
 * Click handler that forwards a tap to the view model's request to display itemized parking
 * session costs.
 */
package com.quavivia.paybyphoneparking.app.ui.features.parking.payment.ui

import com.quavivia.paybyphoneparking.app.ui.features.parking.payment.ConfirmParkingDetailsViewModel

internal class OnItemizedCostsClicked(
    private val viewModel: ConfirmParkingDetailsViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.onDisplayItemizedParkingSessionCosts()
    }
}

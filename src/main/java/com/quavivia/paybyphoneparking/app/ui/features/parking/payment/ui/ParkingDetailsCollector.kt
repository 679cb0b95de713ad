/*
 * Collects parking session details from a flow and hands each non-null value to the fragment for
 * display.
 */
package com.quavivia.paybyphoneparking.app.ui.features.parking.payment.ui

import com.quavivia.paybyphoneparking.app.ui.features.parking.payment.ConfirmParkingDetailsViewModel
import kotlinx.coroutines.flow.FlowCollector

internal class ParkingDetailsCollector(
    private val fragment: ConfirmParkingDetailsFragment,
) : FlowCollector<ConfirmParkingDetailsViewModel.ParkingSessionDetails?> {
    override suspend fun emit(value: ConfirmParkingDetailsViewModel.ParkingSessionDetails?) {
        // Null emissions are skipped, leaving whatever the fragment last showed in place.
        if (value != null) {
            fragment.showParkingDetails(value)
        }
    }
}

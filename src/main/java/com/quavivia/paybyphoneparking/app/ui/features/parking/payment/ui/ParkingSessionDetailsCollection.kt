/*
 * Suspends collecting the view model's parking session details flow, passing each emission to a
 * ParkingDetailsCollector.
 */
package com.quavivia.paybyphoneparking.app.ui.features.parking.payment.ui

internal suspend fun ConfirmParkingDetailsFragment.collectParkingSessionDetailsState() {
    viewModel.parkingSessionDetailsStateFlow.collect(ParkingDetailsCollector(this))
}

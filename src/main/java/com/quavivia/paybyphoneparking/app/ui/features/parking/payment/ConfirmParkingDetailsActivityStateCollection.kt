/*
 * Suspends while collecting the view model's primary state flow, passing each value to a collector
 * constructed with this activity.
 */
package com.quavivia.paybyphoneparking.app.ui.features.parking.payment

internal suspend fun ConfirmParkingDetailsActivity.collectPrimaryState() {
    viewModel.primaryStateFlow.collect(ConfirmParkingDetailsActivityStateCollector(this))
}

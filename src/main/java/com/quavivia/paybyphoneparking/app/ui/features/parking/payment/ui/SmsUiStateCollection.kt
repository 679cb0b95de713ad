/*
 * Suspends collecting the view model's SMS UI state, handing each emission to an
 * SmsUiStateCollector.
 */
package com.quavivia.paybyphoneparking.app.ui.features.parking.payment.ui

internal suspend fun ConfirmParkingDetailsFragment.collectSmsUiState() {
    viewModel.smsUiState.collect(SmsUiStateCollector(this))
}

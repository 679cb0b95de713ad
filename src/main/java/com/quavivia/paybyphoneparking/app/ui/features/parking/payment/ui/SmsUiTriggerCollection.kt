/*
 * Suspends collecting the view model's SMS UI triggers, dispatching each through an
 * SmsUiTriggerCollector.
 */
package com.quavivia.paybyphoneparking.app.ui.features.parking.payment.ui

internal suspend fun ConfirmParkingDetailsFragment.collectSmsUiTrigger() {
    viewModel.smsUiTrigger.collect(SmsUiTriggerCollector(this))
}

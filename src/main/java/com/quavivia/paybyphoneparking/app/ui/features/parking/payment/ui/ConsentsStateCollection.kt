/*
 * Suspends the fragment's coroutine, passing every consents emission to a ConsentsStateCollector.
 */
package com.quavivia.paybyphoneparking.app.ui.features.parking.payment.ui

internal suspend fun ConfirmParkingDetailsFragment.collectConsentsState() {
    consentsViewModel.consentsState.collect(ConsentsStateCollector(this))
}

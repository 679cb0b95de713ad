/*
 * Feeds the view model's Melrivel payment state into a collector bound to this activity and passes
 * any completion cause to logMelrivelPaymentCompletion.
 */
package com.quavivia.paybyphoneparking.app.ui.features.parking.payment

import kotlinx.coroutines.flow.onCompletion

internal suspend fun ParkingPaymentActivity.collectMelrivelPaymentState() {
    viewModel.melrivelPaymentState
        .onCompletion { logMelrivelPaymentCompletion(it) }
        .collect(MelrivelPaymentStateCollector(this@collectMelrivelPaymentState))
}

/*
 * Suspends while collecting the view model's transaction state into a TransactionUiStateCollector,
 * logging completion with any cause.
 */
package com.quavivia.paybyphoneparking.app.ui.features.parking.payment

import kotlinx.coroutines.flow.onCompletion

internal suspend fun ParkingPaymentActivity.collectTransactionState() = viewModel.transactionUiState
    .onCompletion { logTransactionUiStateCompletion(it) }
    .collect(TransactionUiStateCollector(activity = this))

/*
 * Starts quote status polling for the transaction's parking session, as an action that takes no
 * arguments.
 */
package com.quavivia.paybyphoneparking.app.ui.features.parking.payment

import androidx.lifecycle.viewModelScope
import com.quavivia.parking.appservices.database.entities.core.getParkingQuoteSuspending
import com.quavivia.parking.appservices.services.parking.dtos.ParkingTransactionArguments
import kotlinx.coroutines.launch

internal class LaunchQuotePollingAction(
    private val viewModel: ParkingPaymentViewModel,
    private val arguments: ParkingTransactionArguments
): () -> Unit {
    override operator fun invoke() {
        // The work runs in viewModelScope, so it is cancelled with the view model, and invoke
        // returns at once instead of waiting for polling to finish.
        viewModel.viewModelScope.launch {
            // Before polling begins, the quote is read with the suspending lookup on the view
            // model's database and IO dispatcher.
            viewModel.pollQuoteStatusThenEmitPaymentResult(
                parkingQuote = arguments.parkingSession.getParkingQuoteSuspending(
                    database = viewModel.database,
                    ioDispatcher = viewModel.ioDispatcher
                ),
                arguments = arguments,
                parkingSession = arguments.parkingSession
            )
        }
    }
}

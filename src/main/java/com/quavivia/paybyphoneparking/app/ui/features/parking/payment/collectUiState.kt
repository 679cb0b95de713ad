/*
 * Routes each UI state from the view model to the matching activity handler, logging every
 * emission and the flow's completion cause.
 */
package com.quavivia.paybyphoneparking.app.ui.features.parking.payment

import com.quavivia.parking.appservices.logging.LogTag
import com.quavivia.parking.appservices.utilities.QuaviViaLogger
import kotlinx.coroutines.flow.onCompletion

internal suspend fun ParkingPaymentActivity.collectUiState() {
    viewModel
        .uiState
        .onCompletion {
            QuaviViaLogger.debugLog(LogTag.PARKING_PAYMENT, "uiState -> COMPLETED($it)")
        }
        .collect { uiState ->
            QuaviViaLogger.debugLog(LogTag.PARKING_PAYMENT, "uiState -> $uiState")
            // Errors go to onFinishWithError or showError with their code, while started and
            // extended sessions pass the whole state to their own handlers.
            when (uiState) {
                // Initializing needs no UI work, so it is consumed without action.
                ParkingPaymentViewModel.UiState.Initializing -> Unit
                is ParkingPaymentViewModel.UiState.FinishWithError ->
                    onFinishWithError(uiState.code, uiState.failureReason, uiState.displayMessage)
                is ParkingPaymentViewModel.UiState.ShowParkingException ->
                    showError(uiState.exception, uiState.code)
                is ParkingPaymentViewModel.UiState.ParkingSessionStarted -> onParkingSessionStarted(uiState)
                is ParkingPaymentViewModel.UiState.ParkingSessionExtended -> onParkingSessionExtended(uiState)
            }
        }
}

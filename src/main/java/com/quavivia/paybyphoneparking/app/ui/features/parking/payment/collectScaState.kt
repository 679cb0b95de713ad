/*
 * Watches the view model's SCA delegate state, skipping nulls and logging each state and the
 * flow's completion. A Challenged state opens the challenge dialog followed by its web view
 * dialog, wired to the state's callbacks.
 */
package com.quavivia.paybyphoneparking.app.ui.features.parking.payment

import com.quavivia.parking.appservices.logging.LogTag
import com.quavivia.parking.appservices.utilities.QuaviViaLogger
import com.quavivia.paybyphoneparking.app.ui.sca.views.ScaDialogDelegateImpl
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onCompletion

internal suspend fun ParkingPaymentActivity.collectScaState() {
    viewModel
        .scaDelegate
        .state
        .onCompletion { QuaviViaLogger.debugLog(LogTag.PARKING_PAYMENT, "scaState -> COMPLETED($it)") }
        .filterNotNull()
        .collect { state ->
            QuaviViaLogger.debugLog(LogTag.PARKING_PAYMENT, "scaState -> $state")
            // Only Challenged triggers UI here; any other state is only logged.
            when (state) {
                is ParkingPaymentViewModel.ScaDelegate.State.Challenged -> {
                    // A fresh dialog delegate is created for each challenge and bound to this
                    // activity before showing.
                    ScaDialogDelegateImpl().apply { setScaDialogDelegate(this@collectScaState) }.showScaChallengedDialogThenScaWebViewDialog(
                        scaChallengeable = state.scaChallengeable,
                        onScaSuccess = state.onScaSuccess,
                        onScaError = state.onScaError,
                        onScaCancel = state.onScaCancel,
                    )
                    // Runs after the dialog call returns, so the success, error and cancel
                    // callbacks are already handed over before the state is reset.
                    viewModel.scaDelegate.clearState()
                }
            }
        }
}

package com.quavivia.paybyphoneparking.app.ui.features.choose_duration.viewmodel

import com.quavivia.parking.appservices.logging.LogTag
import com.quavivia.parking.appservices.utilities.QuaviViaLogger
import com.quavivia.paybyphoneparking.app.ui.viewmodels.AlreadyParkedViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that processes UI state changes from [AlreadyParkedViewModel].
 */
internal class AlreadyParkingStateCollector(

    private val viewModel: ChooseDurationViewModel

) : FlowCollector<AlreadyParkedViewModel.UiState> {

    /**
     * Each emitted state, Idle included, is logged; only cancel and confirm change the parent view
     * model.
     */
    override suspend fun emit(value: AlreadyParkedViewModel.UiState) {

        QuaviViaLogger.debugLog(LogTag.CHOOSE_DURATION, "alreadyParkedViewModel.uiState.collect() -> $value")

        when (value) {

            // Idle: nothing to do
            AlreadyParkedViewModel.UiState.Idle -> {}

            // User cancelled the dialog so re-enable the UI and dismiss the dialog screen
            AlreadyParkedViewModel.UiState.AlreadyParkedExtendCancelled -> {

                // Controls are re-enabled before the dismissal is sent, so the screen is usable
                // again as soon as the dialog closes.
                viewModel.sendEnableAllControls()
                viewModel.sendAlreadyParkedDismissed()
            }

            // User confirmed so process the extend operation
            is AlreadyParkedViewModel.UiState.AlreadyParkedExtendConfirmed ->
                viewModel.onAlreadyParkedExtendConfirmed(value.parkingSession)
        }
    }
}

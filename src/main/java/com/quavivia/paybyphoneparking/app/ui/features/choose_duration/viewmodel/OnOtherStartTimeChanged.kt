package com.quavivia.paybyphoneparking.app.ui.features.choose_duration.viewmodel

import java.util.Date
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Processes start time changes.
 *
 * @param startTime The new start time
 */
internal suspend fun ChooseDurationViewModel.updateOtherStartTime(
    startTime: Date,
    dispatcher: CoroutineDispatcher
) {
    if (startTime == otherStartTime) {
        // no need to proceed if the value has not changed.
        return
    }

    sendDisableAllControls()
    sendShowProgressIndicator()

    // Without a selected location, rates and UI state are left untouched; only the controls and
    // progress indicator toggle.
    if (_selectedLocation != null) {
        refreshRateOptionsForStartTime(
            startTime, dispatcher
        )

        // UI state is rebuilt after rates for the new start time are refreshed, then inputs
        // follow.
        updateUIState()
        updateInputsState()
    }

    sendEnableAllControls()
    sendHideProgressIndicator()
}

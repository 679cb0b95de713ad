/*
 * Logs every primary state at debug level, then maps it to a navigation or display call on the
 * activity. Initializing, InitializationComplete, InitializationFailed and AwaitingParkingPayment
 * do nothing here.
 */
package com.quavivia.paybyphoneparking.app.ui.features.choose_duration

import com.quavivia.R
import com.quavivia.parking.appservices.logging.LogTag
import com.quavivia.parking.appservices.utilities.QuaviViaLogger
import com.quavivia.paybyphoneparking.app.ui.features.choose_duration.viewmodel.ChooseDurationStates

internal suspend fun ChooseDurationActivity.handleChooseDurationState(
    state: ChooseDurationStates,
) {
    // Logging comes before the when, so even states that do nothing still appear in the log.
    QuaviViaLogger.debugLog(
        LogTag.CHOOSE_DURATION,
        "primaryStateFlow -> $state"
    )
    when (state) {
        is ChooseDurationStates.Initializing -> Unit
        is ChooseDurationStates.NavigateToParkingSessions -> {
            navigateToActiveParkingSessions(false)
        }
        is ChooseDurationStates.ShowingChooseDuration -> {
            showChooseDuration(
                supportFragmentManager,
                R.id.fragment_container_choose_duration
            )
        }
        is ChooseDurationStates.ShowingPremierBays -> {
            showPremierBays()
        }
        is ChooseDurationStates.NavigateToParkingPayment -> {
            // The whole state is passed so the callee can read the data it carries.
            navigateToParkingPayment(state)
        }
        is ChooseDurationStates.ShowErrorThenFinish -> {
            showErrorThenFinish(state)
        }
        is ChooseDurationStates.InitializationComplete -> Unit
        is ChooseDurationStates.InitializationFailed -> Unit
        is ChooseDurationStates.AwaitingParkingPayment -> Unit
    }
}

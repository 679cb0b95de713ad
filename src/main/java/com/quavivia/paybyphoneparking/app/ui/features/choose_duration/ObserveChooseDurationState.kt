/*
 * Collects the primary state flow and hands each state to the handler in turn. It logs when
 * collection ends, whether normally, by error or by cancellation.
 */
package com.quavivia.paybyphoneparking.app.ui.features.choose_duration

import kotlinx.coroutines.flow.onCompletion

internal suspend fun ChooseDurationActivity.observeChooseDurationState() {
    chooseDurationViewModel.primaryStateFlow
        .onCompletion { error ->
            logPrimaryStateCompletion(error)
        }.collect { state ->
            handleChooseDurationState(state)
        }
}

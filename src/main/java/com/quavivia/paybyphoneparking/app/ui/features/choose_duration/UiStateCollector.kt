/*
 * Flow collector that renders each ChooseDurationUIStates value by calling the activity's render,
 * one state at a time, in the order the flow emits them.
 */
package com.quavivia.paybyphoneparking.app.ui.features.choose_duration

import com.quavivia.paybyphoneparking.app.ui.features.choose_duration.viewmodel.ChooseDurationUIStates
import kotlinx.coroutines.flow.FlowCollector

class UiStateCollector(
    private val activity: ChooseDurationActivity
) : FlowCollector<ChooseDurationUIStates> {
    override suspend fun emit(state: ChooseDurationUIStates) {
        activity.render(state)
    }
}

/*
 * Flow collector that passes each KeyboardStates value straight to the activity's
 * renderKeyboardState, so rendering happens in the collecting coroutine, in emission order.
 */
package com.quavivia.paybyphoneparking.app.ui.features.choose_duration

import com.quavivia.paybyphoneparking.app.ui.features.choose_duration.viewmodel.KeyboardStates
import kotlinx.coroutines.flow.FlowCollector

class KeyboardStateCollector(
    private val activity: ChooseDurationActivity
) : FlowCollector<KeyboardStates> {
    override suspend fun emit(value: KeyboardStates) {
        activity.renderKeyboardState(value)
    }
}

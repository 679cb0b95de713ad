/*
 * Flow collector that forwards every ChooseDurationModalStates value to the activity's
 * renderModal. It keeps no state of its own, so each emission is rendered as received.
 */
package com.quavivia.paybyphoneparking.app.ui.features.choose_duration

import com.quavivia.paybyphoneparking.app.ui.features.choose_duration.viewmodel.ChooseDurationModalStates
import kotlinx.coroutines.flow.FlowCollector

class ModalStateCollector(
    private val activity: ChooseDurationActivity
) : FlowCollector<ChooseDurationModalStates> {

    override suspend fun emit(value: ChooseDurationModalStates) {
        activity.renderModal(value)
    }
}

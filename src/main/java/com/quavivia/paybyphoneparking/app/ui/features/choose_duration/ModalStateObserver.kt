/*
 * Collects the view model's modalStateFlow into a ModalStateCollector, suspending until the flow
 * ends or the coroutine is cancelled.
 */
package com.quavivia.paybyphoneparking.app.ui.features.choose_duration

class ModalStateObserver(
    private val activity: ChooseDurationActivity
) {
    suspend operator fun invoke() {
        activity.chooseDurationViewModel.modalStateFlow.collect(ModalStateCollector(activity))
    }
}

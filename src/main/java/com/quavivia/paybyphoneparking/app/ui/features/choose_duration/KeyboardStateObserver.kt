/*
 * Collects the activity view model's keyboardStateFlow into a KeyboardStateCollector; invoke
 * suspends until that flow completes or collection is cancelled.
 */
package com.quavivia.paybyphoneparking.app.ui.features.choose_duration

class KeyboardStateObserver(
    private val activity: ChooseDurationActivity
) {
    suspend operator fun invoke() {
        activity.chooseDurationViewModel.keyboardStateFlow.collect(KeyboardStateCollector(activity))
    }
}

/*
 * Collects uiStateFlow into a UiStateCollector after dropping leading states that match
 * DropWhileUiStatePredicate. Once one state passes, every later state is rendered, even matching
 * ones.
 */
package com.quavivia.paybyphoneparking.app.ui.features.choose_duration

import kotlinx.coroutines.flow.dropWhile

class UiStateObserver(
    private val activity: ChooseDurationActivity
) {
    suspend operator fun invoke() {
        activity.chooseDurationViewModel.uiStateFlow
            .dropWhile(DropWhileUiStatePredicate())
            .collect(UiStateCollector(activity))
    }
}

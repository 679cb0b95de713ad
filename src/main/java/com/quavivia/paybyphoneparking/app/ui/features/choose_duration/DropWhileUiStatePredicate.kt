package com.quavivia.paybyphoneparking.app.ui.features.choose_duration

import com.quavivia.paybyphoneparking.app.ui.features.choose_duration.viewmodel.ChooseDurationUIStates

/** Skips the screen states given before a location is chosen (see [isWithoutSelectedLocation]). */
class DropWhileUiStatePredicate : suspend (ChooseDurationUIStates) -> Boolean {
    override suspend fun invoke(state: ChooseDurationUIStates): Boolean = isWithoutSelectedLocation(state)
}

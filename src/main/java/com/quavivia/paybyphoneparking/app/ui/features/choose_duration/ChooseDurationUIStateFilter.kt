/*
 * True only for a UIState whose selectedLocation is null; every other state subtype gives false.
 */
package com.quavivia.paybyphoneparking.app.ui.features.choose_duration

import com.quavivia.paybyphoneparking.app.ui.features.choose_duration.viewmodel.ChooseDurationUIStates

internal fun isWithoutSelectedLocation(state: ChooseDurationUIStates) =
    state is ChooseDurationUIStates.UIState && state.selectedLocation == null

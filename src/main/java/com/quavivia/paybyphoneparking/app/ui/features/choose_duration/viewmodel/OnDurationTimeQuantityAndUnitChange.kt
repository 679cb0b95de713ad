package com.quavivia.paybyphoneparking.app.ui.features.choose_duration.viewmodel

import com.quavivia.paybyphoneparking.appservices.enumerations.TimeUnitEnum

/**
 * Processes duration time quantity and duration time unit changes.
 *
 * @param quantity The new quantity value
 * @param timeUnit The new time unit
 */
internal suspend fun ChooseDurationViewModel.durationTimeQuantityAndUnitChange(
    quantity: Int,
    timeUnit: TimeUnitEnum,
) {
    // Converted to Double to compare with the stored quantity; quantity 2 becomes 2.0.
    val newTimeQuantity = quantity.toDouble()

    if (_parkingDurationTimeUnits == timeUnit && _parkingDurationTimeQuantity == newTimeQuantity) {
        // no need to proceed if neither value nor unit has changed.
        return
    }

    // Controls are disabled and progress shown until the new quantity and unit are applied and
    // inputs recomputed.
    sendDisableAllControls()
    sendShowProgressIndicator()

    _parkingDurationTimeQuantity = newTimeQuantity
    _parkingDurationTimeUnits = timeUnit

    updateInputsState()

    sendEnableAllControls()
    sendHideProgressIndicator()
}

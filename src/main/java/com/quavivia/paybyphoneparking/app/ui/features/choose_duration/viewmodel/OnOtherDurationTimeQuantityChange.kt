package com.quavivia.paybyphoneparking.app.ui.features.choose_duration.viewmodel

import com.quavivia.parking.appservices.extensions.toDoubleOrZero

/**
 * Processes other duration time quantity changes.
 *
 * @param quantity The new quantity value
 */
internal suspend fun ChooseDurationViewModel.updateOtherDurationTimeQuantity(quantity: String) {
    // Convert string to Double using the existing extension
    val newQuantity = quantity.toDoubleOrZero()

    // Compares parsed numbers, not text, so "2" replacing "2.0" causes no update.
    if (_otherParkingDurationTimeQuantity != newQuantity) {
        _otherParkingDurationTimeQuantity = newQuantity

        updateInputsState()
    }
}

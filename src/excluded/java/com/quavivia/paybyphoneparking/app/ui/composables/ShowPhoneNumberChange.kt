/*
 * Handles a change of dialling prefix and region. It stores both, rechecks the number already
 * typed against the new region, and sets the outline colour and validity flag. It then reports the
 * result through onValueChange.
 */
package com.quavivia.paybyphoneparking.app.ui.composables

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import com.quavivia.paybyphoneparking.appservices.enumerations.PhoneNumberRegionEnum

internal class ShowPhoneNumberChange(
    private val colorOutlineState: MutableState<Color>,
    private val colorOutlineDefault: Color,
    private val colorOutlineError: Color,
    private val phoneNumberValidState: MutableState<Boolean>,
    private val onValueChange: (String, String, String, Boolean) -> Unit,
    private val phoneNumberPrefix: MutableState<String>,
    private val phoneNumberRegion: MutableState<PhoneNumberRegionEnum>,
    private val phoneNumber: MutableState<String>
) : Function2<String, PhoneNumberRegionEnum, Unit> {
    override fun invoke(newPrefix: String, newRegion: PhoneNumberRegionEnum) {
        phoneNumberPrefix.value = newPrefix
        phoneNumberRegion.value = newRegion

        // The check runs against the region just stored, so changing only the country can turn a
        // valid number invalid.
        val valid = PhoneNumberFieldUI.validatePhoneNumber(phoneNumber.value, phoneNumberRegion.value)
        // An empty number keeps the default outline even though it may fail the check, so a blank
        // field is not marked as an error.
        colorOutlineState.value = if (phoneNumber.value.isEmpty() || valid) colorOutlineDefault else colorOutlineError
        phoneNumberValidState.value = valid
        onValueChange(phoneNumberPrefix.value, phoneNumber.value, phoneNumberRegion.value.countryCode, valid)
    }
}

/*
 * Handles each text change in a phone number field. It strips letters and surrounding whitespace
 * from the typed text and stores the result. It then validates the stored number against the
 * selected region, sets the outline colour and the validity flag, and reports the prefix, number,
 * country code and validity to the caller. All values are read back through PhoneNumberFieldUI
 * from the shared MutableState objects, so the store must come before validation.
 */
package com.quavivia.paybyphoneparking.app.ui.composables

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import com.quavivia.paybyphoneparking.appservices.enumerations.PhoneNumberRegionEnum

/**
 * Implementing (String) -> Unit lets an instance be passed directly wherever a string-change
 * callback is expected.
 */
private class PhoneNumberInputHandler(
    private val colorOutlineState : MutableState<Color>,
    private val colorOutlineNormal : Color,
    private val colorOutlineError : Color,
    private val phoneNumberValidState : MutableState<Boolean>,
    private val onValueChange : (String, String, String, Boolean) -> Unit,
    private val phoneNumberState : MutableState<String>,
    private val phoneNumberRegionState : MutableState<PhoneNumberRegionEnum>,
    private val phoneNumberPrefixState : MutableState<String>
) : (String) -> Unit
{
    //  drop letters from the input before storing it
    override fun invoke(it : String)
    {
        // Trim runs after the filter, so " 555a12 " becomes "55512"; digits, inner spaces and
        // symbols such as + or - are kept.
        PhoneNumberFieldUI.updatePhoneNumber(
            phoneNumberState,
            it.filter{ ch -> !ch.isLetter() }.trim()
        )

        // Validation reads the number back from state instead of using the filtered local text, so
        // it checks exactly what updatePhoneNumber stored.
        val numberOk = PhoneNumberFieldUI.validatePhoneNumber(
            PhoneNumberFieldUI.phoneNumberOf(phoneNumberState),
            PhoneNumberFieldUI.regionOf(phoneNumberRegionState)
        )

        // An empty field always gets the normal outline whatever numberOk is, so an untouched
        // field is not shown in the error colour.
        colorOutlineState.value =
            if( PhoneNumberFieldUI.phoneNumberOf(phoneNumberState).isNotEmpty()
                && !numberOk )
            {
                colorOutlineError
            }
            else
            {
                colorOutlineNormal
            }

        phoneNumberValidState.value = numberOk

        // Callback arguments are, in order: prefix, number, region country code, validity.
        onValueChange(
            PhoneNumberFieldUI.prefixOf(phoneNumberPrefixState),
            PhoneNumberFieldUI.phoneNumberOf(phoneNumberState),
            PhoneNumberFieldUI.regionOf(phoneNumberRegionState).countryCode,
            numberOk
        )
    }
}

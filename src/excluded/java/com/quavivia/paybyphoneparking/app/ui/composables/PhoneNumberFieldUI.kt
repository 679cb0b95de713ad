/*
 * Renders a phone number input: a country-prefix picker and a digits field inside one outlined
 * frame, with optional description, guide and disabled texts and an error line below. Show keeps
 * the typed text, chosen prefix, region and validity in remembered state. CountrySelection reports
 * its resolved prefix and region back through onItemChange. That callback and the text field's
 * change handler both recompute validity with validatePhoneNumber, then pass the raw text,
 * "+prefix", "+prefix" plus digits and the validity flag to the caller's onValueChange. The
 * frame's border colour is held in state and switched during composition from that flag and the
 * error argument.
 */
package com.quavivia.paybyphoneparking.app.ui.composables

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.quavivia.R
import com.quavivia.paybyphoneparking.appservices.dto.app.CountryPhoneDataDTO
import com.quavivia.paybyphoneparking.appservices.enumerations.PhoneNumberRegionEnum
import com.quavivia.parking.appservices.extensions.isWithinLength
import com.quavivia.paybyphoneparking.appservices.utilities.PhoneNumberValidator
import com.quavivia.parking.appservices.utilities.matchesRegex
import com.quavivia.paybyphoneparking.app.ui.composables.helpers.ComposableTags
import com.quavivia.paybyphoneparking.app.ui.composables.helpers.toComposable
import com.quavivia.paybyphoneparking.app.ui.themes.colorError
import com.quavivia.paybyphoneparking.app.ui.themes.colorPrimary
import com.quavivia.paybyphoneparking.app.ui.themes.colorRoundedCornersOutline
import com.quavivia.paybyphoneparking.app.ui.themes.colorRoundedCornersOutlineError
import com.quavivia.paybyphoneparking.app.ui.themes.colorRoundedCornersOutlinePrimary
import com.quavivia.paybyphoneparking.app.ui.themes.colorTextPrimary
import com.quavivia.paybyphoneparking.app.ui.themes.colorTextSecondary
import com.quavivia.paybyphoneparking.app.ui.themes.disabledWidgetColor
import com.quavivia.paybyphoneparking.app.ui.themes.inputFieldBackgroundColor
import com.quavivia.paybyphoneparking.app.ui.themes.Paddings
import com.quavivia.paybyphoneparking.app.ui.themes.TextStyles

/**
 * Holds no state of its own; all mutable state lives in remember calls inside the composables.
 */
object PhoneNumberFieldUI {

    /**
     * Draws the whole field and reports every accepted change through onValueChange as (raw
     * digits, "+prefix", "+prefix" followed by the digits, validity). The error argument only
     * affects display: when non-null it forces the error message and border even for a valid
     * number.
     */
    @Composable
    fun Show(
        attributes: UIAttributes,
        modifier: Modifier = Modifier,
        descriptionTextBlock: @Composable (() -> Unit)? = null,
        guideTextBlock: @Composable (() -> Unit)? = null,
        disabledFieldTextBlock: @Composable (() -> Unit)? = null,
        listCountries: List<CountryPhoneDataDTO> = emptyList(),
        defaultText: String = "",
        country: String = "",
        prefix: String = "",
        error: Throwable? = null,
        enabled: Boolean = true,
        onValueChange: (String, String, String, Boolean) -> Unit = { rawPhoneNumber, formatPhoneNumber, normalizePhoneNumber, isValid -> }
    ) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Keyed on defaultText, so a new default replaces whatever was typed; otherwise the
            // typed text survives recomposition.
            val phoneNumberText = remember(defaultText) { mutableStateOf(defaultText) }
            // Stored with a leading "+" and keyed on that same string, so a new prefix argument
            // resets it, while onItemChange from CountrySelection overwrites it.
            val countryPrefix = remember("+$prefix") { mutableStateOf("+$prefix") }
            // Recomputed on every composition, and countryPrefix.value is one of its inputs, so a
            // new selection can change this result and with it the key of the state below.
            val initialRegion = PhoneNumberRegionEnum.getPhoneNumberRegionEnum(
                country,
                countryPrefix.value,
                listCountries
            )
            // When the resolved region changes, this state is rebuilt from it, replacing whatever
            // onItemChange last stored.
            val phoneNumberRegion = remember(initialRegion) {
                mutableStateOf(initialRegion)
            }

            // Initial validity is derived from the current text and region
            val initialValidity =
                if (phoneNumberText.value.length > 0 && (country.length > 0 || countryPrefix.value.length > 0)) {
                    // Every value countryPrefix receives in this code starts with "+", so the
                    // condition comes down to non-empty text; empty text yields false without
                    // calling the validator.
                    validatePhoneNumber(phoneNumberText.value, initialRegion)
                } else false
            // Keyed on initialValidity, so a change to the text or region recomputes the flag.
            val isPhoneNumberValid = remember(initialValidity) {
                // The handlers below also write this state directly, and any later change of
                // initialValidity replaces what they wrote.
                mutableStateOf(initialValidity)
            }

            val borderColor = colorRoundedCornersOutlinePrimary() // normal state
            val borderColorError = colorRoundedCornersOutlineError() // error state
            val borderColorDisabled = colorRoundedCornersOutline() // disabled state
            val disabledColor = disabledWidgetColor()
            // Remembered without a key, so the enabled-or-disabled choice is made only at first
            // composition; afterwards only the error section at the bottom changes it.
            val borderColorState = remember {
                mutableStateOf(
                    if (enabled) {
                        borderColor
                    } else {
                        borderColorDisabled
                    }
                )
            }
            val hintTextColor = colorTextPrimary()
            val textColor = colorTextSecondary()

            // The 30dp spacer follows the description only when a description is supplied.
            if (descriptionTextBlock != null) {
                descriptionTextBlock()
                Spacer(
                    modifier = Modifier.padding(bottom = 30.dp)
                )
            }

            // Guide text
            if (guideTextBlock != null) {
                guideTextBlock()
            }

            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {

                val colors = ButtonDefaults.buttonColors(
                    backgroundColor = inputFieldBackgroundColor()
                )

                // Acts as the rounded frame around the picker and text field: its onClick does
                // nothing, and its border reads borderColorState, so validity changes recolour the
                // frame.
                OutlinedButton(
                    modifier = Paddings.Notification.sectionHeaderFooter.height(58.dp),
                    shape = RoundedCornerShape(8.dp),
                    border = BorderStroke(
                        1.dp,
                        borderColorState.value
                    ),
                    colors = colors,
                    onClick = {},
                    enabled = enabled,
                    content = {
                        Row(
                            modifier = Modifier,
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start
                        ) {
                            // CountrySelection calls onItemChange on each of its compositions as
                            // well as on a pick, so this inequality check turns repeated reports
                            // of the same prefix and region into no-ops and onValueChange fires
                            // only on a real change.
                            CountrySelection(
                                attributes = attributes,
                                listCountries = listCountries,
                                country = country,
                                prefix = prefix,
                                enabled = enabled,
                                onItemChange = { item, region ->
                                    if (countryPrefix.value != item || phoneNumberRegion.value != region) {
                                        countryPrefix.value = item
                                        phoneNumberRegion.value = region
                                        // Empty text short-circuits to false without running the
                                        // validator; otherwise the digits are checked against the
                                        // newly chosen region.
                                        isPhoneNumberValid.value = phoneNumberText.value.length > 0 &&
                                            validatePhoneNumber(phoneNumberText.value, region)
                                        // Every "+" is stripped from item before one is prepended,
                                        // so the prefix carries exactly one; e.g. item "+33" with
                                        // text "612345678" reports "+33" and "+33612345678".
                                        // Validity is also gated by country or item being
                                        // non-empty.
                                        onValueChange(
                                            phoneNumberText.value,
                                            "+${item.replace("+", "")}",
                                            "+${item.replace("+", "")}${phoneNumberText.value}",
                                            isPhoneNumberValid.value && (country.length > 0 || item.length > 0)
                                        )
                                    }
                                })

                            // The separator between prefix and digits is drawn only in the enabled
                            // state.
                            if (enabled) {
                                Divider(
                                    modifier = Modifier
                                        .height(15.dp)
                                        .padding(start = 5.dp)
                                        .width(2.dp),
                                    color = colorPrimary()
                                )
                            }
                            // Not focusable when disabled, so the digits cannot be edited then;
                            // the field shows phoneNumberText and writes every edit back into it.
                            CustomTextField(
                                modifier = Modifier
                                    .height(58.dp), // Adjusting the height to match the button's height
                                focusable = enabled,
                                value = phoneNumberText.value,

                                onValueChange = {
                                    phoneNumberText.value = it
                                    if (phoneNumberText.value.length > 0) {
                                        // Uses phoneNumberRegion.value, i.e. the region last
                                        // chosen in the picker, not the one passed in.
                                        isPhoneNumberValid.value =
                                            validatePhoneNumber(
                                                phoneNumberText.value,
                                                phoneNumberRegion.value
                                            )
                                        // Same output shape as the selection callback: prefix
                                        // "+44" and text "7700900123" report "+44" and
                                        // "+447700900123".
                                        onValueChange(
                                            phoneNumberText.value,
                                            "+${countryPrefix.value.replace("+", "")}",
                                            "+${countryPrefix.value.replace("+", "")}${phoneNumberText.value}",
                                            isPhoneNumberValid.value && (country.length > 0 || countryPrefix.value.length > 0)
                                        )
                                    } else {
                                        // Cleared text is always reported invalid, and
                                        // isPhoneNumberValid is left as it was; the error section
                                        // below only runs for non-empty text, and the next
                                        // keystroke recomputes the flag.
                                        onValueChange(
                                            phoneNumberText.value,
                                            "+${countryPrefix.value.replace("+", "")}",
                                            "+${countryPrefix.value.replace("+", "")}${phoneNumberText.value}",
                                            false
                                        )
                                    }
                                },
                                fontSize = 16.sp,
                                textColor = if (!enabled) textColor else hintTextColor,
                                placeholder = "Phone number",
                                placeholderColor = if (!enabled) disabledColor else hintTextColor,
                                maxLines = 1,
                                textAlign = TextAlign.Start,
                                keyboardType = KeyboardType.Phone,
                                modifier_2 = Modifier
                                    .height(58.dp)
                                    .padding(0.dp) // Adjusting the height to match the button's height
                            )
                        }
                    })
            }

            // Error text
            if (phoneNumberText.value.length > 0) {
                // Both this branch and its else write borderColorState during composition, which
                // recolours the frame on the following composition.
                if (error == null && (isPhoneNumberValid.value) == true) {
                    if (!enabled) { // Disabled text
                        if (disabledFieldTextBlock != null) {
                            // Disabled with a valid number: the caller's block replaces the error
                            // line and the border colour is left unchanged.
                            disabledFieldTextBlock()
                        }
                    } else {
                        "".toComposable(
                            fontSize = TextStyles.textStyleSmallest.fontSize
                        )
                        // Enabled and valid: an empty line at the error text size is shown and the
                        // border returns to the normal colour.
                        borderColorState.value = borderColor
                    }
                } else {
                    // Reached when the caller passed an error or the number failed validation.
                    borderColorState.value = borderColorError
                    stringResource(id = R.string.pbp_err_msg_phone_number).toComposable(
                        color = colorError(),
                        fontSize = TextStyles.textStyleSmallest.fontSize
                    )
                }
            }
            // With no text there is no error message, and the border keeps whatever colour it last
            // had.
            if (phoneNumberText.value.length == 0) {
                "".toComposable(
                    fontSize = TextStyles.textStyleSmallest.fontSize
                )
            }
        }
    }

    /**
     * Shows the selected country's icon, "+prefix" and a caret, and when enabled opens a menu of
     * every country. It keeps its own prefix, region and selected entry, and reports prefix and
     * region through onItemChange both on every composition and on each pick.
     */
    @Composable
    internal fun CountrySelection(
        attributes: UIAttributes,
        listCountries: List<CountryPhoneDataDTO>,
        country: String,
        prefix: String,
        enabled: Boolean = true,
        onItemChange: ((String, PhoneNumberRegionEnum) -> Unit) = { _, _ -> }
    ) {
        // With an empty list nothing is drawn and onItemChange is never called, so the parent
        // keeps its initial "+$prefix".
        if (listCountries.isEmpty()) {
            return // No countries found
        }

        val expanded = remember { mutableStateOf(false) }
        val countryPrefix = remember("+$prefix") { mutableStateOf("+$prefix") }
        // Keyed on the resolver's result in the same way as the parent's region state, so new
        // arguments or a new prefix rebuild it.
        val phoneNumberRegion = remember(
            PhoneNumberRegionEnum.getPhoneNumberRegionEnum(
                country,
                countryPrefix.value,
                listCountries
            )
        ) {
            mutableStateOf(
                PhoneNumberRegionEnum.getPhoneNumberRegionEnum(
                    country,
                    countryPrefix.value,
                    listCountries
                )
            )
        }
        // Picks the first entry whose region equals the current region, so when two entries share
        // a region the earlier one wins; the lookup expects listCountries to contain such an
        // entry.
        val countryDTO = remember(
            listCountries[listCountries.indexOf(listCountries.firstOrNull {
                it.region == phoneNumberRegion
                    .value
            })]
        ) {
            mutableStateOf(listCountries[listCountries.indexOf(listCountries.firstOrNull {
                it.region == phoneNumberRegion.value
            })])
        }

        // Update data dynamically
        countryDTO.value =
            listCountries[listCountries.indexOf(listCountries.firstOrNull { it.region == phoneNumberRegion.value })]
        // Prefix and region are then rewritten from the entry just resolved, so the displayed text
        // and the reported values agree with it.
        countryPrefix.value = "+${countryDTO.value.prefix}"
        phoneNumberRegion.value = countryDTO.value.region

        // Runs during composition each time, not only on user action; the parent's inequality
        // check keeps repeats from reaching onValueChange.
        onItemChange(countryPrefix.value, phoneNumberRegion.value)

        Box(
            modifier = Modifier,
            contentAlignment = Alignment.TopStart
        ) {

            // Row to contain image, text and caret
            Row(
                modifier = Modifier
                    .clickable(onClick = {
                        if (enabled) {
                            // Taps toggle the menu only when enabled; a second tap closes it.
                            expanded.value = !expanded.value
                        }
                    }
                    ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Item image
                if (countryDTO.value.icon != 0) {
                    // An icon id of 0 means no image; the 17dp spacer in the else branch keeps the
                    // prefix text in the same position.
                    Image(
                        painter = painterResource(id = countryDTO.value.icon),
                        contentDescription = null,
                        modifier = Modifier
                            .height(17.dp)
                            .width(17.dp)
                    )
                } else {
                    Spacer(
                        modifier = Modifier
                            .height(17.dp)
                            .width(17.dp)
                    )
                }

                // Item text
                countryPrefix.value = "+${countryDTO.value.prefix}"
                phoneNumberRegion.value = countryDTO.value.region
                // Test tag is derived from attributes.tag so tests can locate the displayed
                // prefix.
                Text(
                    modifier = Modifier.testTag(ComposableTags.dropdownField(attributes.tag)),
                    text = countryPrefix.value,
                    style = TextStyle(
                        color = if (enabled) colorPrimary() else disabledWidgetColor(),
                        fontSize = 16.sp
                    ),
                )

                // Dropdown caret
                Icon(
                    imageVector = Icons.Filled.ArrowDropDown,
                    contentDescription = "",
                    tint = colorResource(id = R.color.spinner_background)
                )

                // requiredHeight fixes the menu at 500dp regardless of incoming constraints; items
                // appear in listCountries order.
                DropdownMenu(
                    modifier = Modifier.requiredHeight(500.dp),
                    expanded = expanded.value,
                    onDismissRequest = { expanded.value = false }
                ) {
                    // A click stores the item, derives prefix and region from it, reports them and
                    // closes the menu. On the next composition the entry is re-resolved by region,
                    // so if an earlier entry shares that region, it is the one shown.
                    listCountries
                        .forEach { item ->
                            // Show each item drop down (image+text)
                            DropdownMenuItem(
                                onClick = {
                                    countryDTO.value = item
                                    countryPrefix.value = "+${countryDTO.value.prefix}"
                                    phoneNumberRegion.value = countryDTO.value.region
                                    onItemChange(countryPrefix.value, phoneNumberRegion.value)
                                    expanded.value = false
                                },
                                content = {

                                    // Row containing image and text
                                    Row(
                                        modifier = Modifier,
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {

                                        // Item image
                                        if (item.icon != 0) {

                                            Image(
                                                painter = painterResource(
                                                    id = item.icon
                                                ),
                                                contentDescription = null,
                                                modifier = Modifier
                                                    .height(17.dp)
                                                    .width(17.dp)
                                            )
                                        } else {
                                            Spacer(
                                                modifier = Modifier
                                                    .height(17.dp)
                                                    .width(17.dp)
                                            )
                                        }

                                        // 10dp gap between the icon slot and the label.
                                        Spacer(modifier = Modifier.width(10.dp))

                                        // Label joins prefix and location, e.g. prefix "1" and
                                        // location "Canada" give "+1 Canada".
                                        Column() {
                                            // Item text (prefix and location)
                                            Text(
                                                modifier = Modifier,
                                                text = "+${item.prefix} ${item.location}",
                                                style = TextStyles.textStyleDefault
                                            )
                                        }

                                    }
                                }
                            )
                        }
                }
            }
        }

    }

    /**
     * Returns true only if the number passes the length bound, is digits only, and
     * PhoneNumberValidator.validate completes without throwing for the given region.
     */
    internal fun validatePhoneNumber(
        phoneNumber: String,
        phoneNumberRegion: PhoneNumberRegionEnum
    ): Boolean {

        // The regex admits only ASCII digits, so "+", spaces or dashes fail here; e.g. "0612 345"
        // fails on the space while "0612345678" goes on to the region check.
        var phoneNumberIsValid = phoneNumber.isWithinLength(1, 50)
            && matchesRegex(phoneNumber, "^[0-9]*$")

        if (phoneNumberIsValid) {
            // runCatching catches any Throwable; validate's return value is not read, so only a
            // thrown failure turns the result false.
            kotlin.runCatching {
                PhoneNumberValidator.validate(
                    phoneNumber = phoneNumber,
                    phoneNumberRegion = phoneNumberRegion
                )
            }.onFailure {
                phoneNumberIsValid = false
            }
        }
        return phoneNumberIsValid
    }
}

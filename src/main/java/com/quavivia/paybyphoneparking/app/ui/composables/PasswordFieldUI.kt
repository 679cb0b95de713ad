/*
 * Renders a password input with a required-field label, a show/hide toggle and a guidance line
 * beneath, and validates each edit against length bounds and an allowed-character pattern. Show
 * keeps the text, the visibility flag, the error flag and the error message id in remembered
 * state. Each edit runs isValidPassword, stores its verdict and reports the text and error flag to
 * the caller. When a confirmPasswordMatch state is supplied, the guidance line and error flag
 * follow that match state instead of the validation result. isValidPassword checks length before
 * characters, so only the first failing rule's message is returned.
 */
package com.quavivia.paybyphoneparking.app.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

import com.quavivia.R
import com.quavivia.paybyphoneparking.appservices.constants.QuaviViaConstants
import com.quavivia.paybyphoneparking.app.ui.composables.helpers.KeyboardHelper
import com.quavivia.paybyphoneparking.app.ui.composables.helpers.TextHelper
import com.quavivia.paybyphoneparking.app.ui.themes.colorError
import com.quavivia.paybyphoneparking.app.ui.themes.colorRoundedCornersOutline
import com.quavivia.paybyphoneparking.app.ui.themes.colorTextMicroInfo
import com.quavivia.paybyphoneparking.app.ui.themes.colorTextPrimary
import com.quavivia.paybyphoneparking.app.ui.themes.inputFieldBackgroundColor
import com.quavivia.paybyphoneparking.app.ui.themes.Paddings
import com.quavivia.paybyphoneparking.app.ui.themes.TextStyles

object PasswordFieldUI {

    @Composable
    fun Show(
        modifier: Modifier = Modifier,
        confirmPasswordMatch: MutableState<Boolean>? = null,
        uiAttributes: UIAttributes,
        label: String = "",
        onValueChange: (passwordStr: String, hasError: Boolean) -> Unit = { _, _ -> }
    ) {
        // All four states survive recomposition; the field starts empty with hasError false, so
        // nothing is flagged before the first edit.
        val passwordState = remember { mutableStateOf(TextFieldValue("")) }
        val showPassword = remember { mutableStateOf(false) }
        val hasError = remember { mutableStateOf(false) }
        // -1 means "no message"; isValidPassword returns -1 for a valid password, and the guidance
        // branch checks for it before calling stringResource.
        val errorStringId = remember { mutableStateOf(-1) }

        Column(
            modifier = modifier
        ) {

            // The label is always followed by a red asterisk, so with the default empty label only
            // the asterisk shows.
            Text(
                text = buildAnnotatedString {
                    append(label)
                    withStyle(style = SpanStyle(color = Color.Red)) {
                        append("*")
                    }
                }
            )

            // Validation always passes isNewPassword = true, so the registration minimum applies
            // here. The callback receives the validation verdict as hasError, not the
            // confirmPasswordMatch result.
            OutlinedTextField(
                value = passwordState.value,
                onValueChange = {
                    passwordState.value = it
                    val result = isValidPassword(it.text, true)
                    hasError.value = !result.first
                    errorStringId.value = result.second
                    onValueChange(
                        it.text,
                        hasError.value
                    )
                },
                modifier = Paddings.Notification.sectionHeaderFooter
                    .height(58.dp)
                    .fillMaxWidth()
                    .background(color = inputFieldBackgroundColor(), shape = RoundedCornerShape(8.dp))
                    .onFocusChanged { focusState ->

                    },
                textStyle = TextStyle(
                    color = colorTextPrimary(),
                    fontSize = TextStyles.textFieldDefault.fontSize
                ),
                isError = hasError.value,
                visualTransformation = if (showPassword.value) VisualTransformation.None else PasswordVisualTransformation(),
                keyboardOptions = KeyboardHelper.passwordKeyboardOptions,
                keyboardActions = KeyboardHelper.nextKeyboardActions(),
                singleLine = true,
                colors = TextFieldDefaults.outlinedTextFieldColors(
                    unfocusedBorderColor = colorRoundedCornersOutline()
                ),
                leadingIcon = {
                    Icon(
                        imageVector = Icons.Filled.Lock,
                        contentDescription = null
                    )
                },
                trailingIcon = {
                    if (showPassword.value) {
                        // While the text is visible, the Visibility icon is shown and tapping it
                        // masks the text again.
                        IconButton(onClick = { showPassword.value = false }) {
                            Icon(
                                imageVector = Icons.Filled.Visibility,
                                contentDescription = "Hide password"
                            )
                        }
                    } else {
                        // While the text is masked, the VisibilityOff icon is shown and tapping it
                        // reveals the text.
                        IconButton(
                            onClick = { showPassword.value = true }) {
                            Icon(
                                imageVector = Icons.Filled.VisibilityOff,
                                contentDescription = "Show password"
                            )
                        }
                    }
                }
            )

            // In this branch, hasError is reassigned during composition from the match result,
            // replacing the value set by validation, so the outline's error colour tracks the
            // mismatch.
            if (confirmPasswordMatch != null) {
                // An empty field never shows the mismatch message, so an untouched confirmation
                // field stays neutral even when the match state is false.
                if (passwordState.value.text.isNotEmpty() && !confirmPasswordMatch.value) {
                    hasError.value = true
                    TextHelper.text(
                        stringResource(R.string.pbp_password_does_not_match_guidance),
                        bottomPadding = 20.dp,
                        textColor = colorError()
                    )
                } else {
                    hasError.value = false
                    TextHelper.text("", bottomPadding = 20.dp)
                }
            } else {
                // Without a match state, a failed rule shows its own message in the error colour.
                if (hasError.value && errorStringId.value != -1) {
                    TextHelper.text(stringResource(errorStringId.value), bottomPadding = 20.dp, textColor = colorError())
                } else if (!hasError.value) {
                    // When there is no error, including the initial empty field, the
                    // minimum-length message is shown in the muted info colour as a hint rather
                    // than an error.
                    TextHelper.text(stringResource(R.string.pbp_password_reset_error_message_password_min_length), bottomPadding = 20.dp, textColor = colorTextMicroInfo)
                } else {
                    TextHelper.text("", bottomPadding = 20.dp)
                }
            }
        }
    }


    /**
     * Regex to match upper and lower case alphabets, numbers and special characters
     * from the string between the square brackets "[]". Spaces are not allowed.
     *
     *  A-Z --> Uppercase letters
     *  a-z --> Lowercase letters
     *  0-9 --> Numbers
     * @ ! } { ~ ` # $ % ^ & * + = - _ < > , .  ? / : ; ' " \ | [ ] ( ) --> Special characters
     */
    fun isPasswordPattern(password: String): Boolean {
        // Inside the Kotlin string, \$ is a literal dollar sign, used both within the character
        // class and as the end anchor. Because the class is quantified with *, an empty string
        // matches; any space or character outside the class fails.
        val regex = "^[0-9a-zA-Z}{!@#\$%^&\\*\\(\\)_+=\\-<>,\\.\\?/;:'\"\\\\|\\]\\[~`]*\$".toRegex()
        return password.matches(regex)
    }

    /**
     * Whether the password is longer than the maximum allowed for registration.
     */
    fun isTooLong(password: String): Boolean {
        // The registration maximum is used for every caller. The comparison is strictly greater,
        // so a password exactly at the maximum length passes.
        return password.length > QuaviViaConstants.PBPPasswordMaximumLength_Registration.toInt()
    }

    /**
     * Whether the password is shorter than the minimum allowed for registration or login.
     */
    fun isTooShort(password: String, isNewPassword: Boolean): Boolean {
        // Both minimum constants are forced with !!, so a null constant throws
        // NullPointerException here. The comparison is strictly less, so if the minimum were 8, a
        // 7-character password would be too short and an 8-character one would pass.
        return if (isNewPassword) password.length < QuaviViaConstants.PBPPasswordMinimumLength_Registration!!.toInt()
        else
            password.length < QuaviViaConstants.PBPPasswordMinimumLength_Login!!.toInt()
    }

    /**
     * Returns validity plus a string resource id, or -1 when valid. The when stops at the first
     * true branch, so a short password containing a space reports the minimum-length message
     * rather than the invalid-characters one.
     */
    fun isValidPassword(password: String, isNewPassword: Boolean): Pair<Boolean, Int> {
        return when {
            isTooShort(password, isNewPassword) -> {
                // Password is too short
                false to R.string.pbp_password_reset_error_message_password_min_length // Returning a pair indicating invalid and string ID
            }

            isTooLong(password) -> {
                // Password is too long
                false to R.string.pbp_password_reset_error_message_password_max_length // Returning a pair indicating invalid and string ID
            }

            !isPasswordPattern(password) -> {
                // Password does not match the pattern
                false to R.string.pbp_err_msg_password_invalid_characters // Returning a pair indicating invalid and string ID
            }

            else -> {
                // Password is valid
                true to -1 // Returning a pair indicating valid and no string ID
            }
        }
    }
}

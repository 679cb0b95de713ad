/*
 * Drives the first reset screen. onCreate loads the country list and starts collecting the reset
 * result before it sets the Compose content. The form keeps the prefix and the number in local
 * Compose state and copies them into PasswordResetViewModel only when Send is pressed. sendCode
 * then fetches a reCAPTCHA token and hands it to the view model, and this activity turns the view
 * model's result flow into either the code screen or an error modal. Every result hides the
 * progress indicator that sendCode shows.
 */
package com.quavivia.paybyphoneparking.app.ui.features.reset_password

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import com.quavivia.R
import com.quavivia.parking.appservices.providers.ReCaptchaActions
import com.quavivia.parking.appservices.providers.ReCaptchaTokenState
import com.quavivia.paybyphoneparking.app.ui.viewmodels.ReCaptchaTokenViewModel
import kotlinx.coroutines.launch

/**
 * First step of a password reset: the user gives the account's phone number and gets a code by
 * SMS, then enters it on [VerifyPhoneNumberActivity].
 */
class ForgotPasswordActivity : Hilt_ForgotPasswordActivity() {

    /**
     * Scoped to this activity, so the next screen gets its own instance; the code id and the phone
     * number travel there in the intent.
     */
    private val passwordResetViewModel: PasswordResetViewModel by viewModels()

    private val reCaptchaTokenViewModel: ReCaptchaTokenViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fills countryListFlow, which both the dropdown and the default prefix read.
        passwordResetViewModel.loadCountries()
        lifecycleScope.launch {
            // Collected in lifecycleScope, so collection lasts until the activity is destroyed.
            passwordResetViewModel.initiatePasswordResetFlow.collect { state ->
                hideProgress()
                when (state) {
                    is PasswordResetViewModel.GetCodeUiState.Success -> {
                        // The displayed number joins prefix and number: for example, "+44" and
                        // "7000" give "+447000".
                        startActivity(VerifyPhoneNumberActivity.getIntent(this@ForgotPasswordActivity, state.codeId, state.phoneNumberPrefix + state.phoneNumber))
                        // The code screen takes its place: once the password is reset, the sign-in shows again.
                        finish()
                    }
                    is PasswordResetViewModel.GetCodeUiState.Error ->
                        showErrorModal(state.exception.localizedMessage ?: getString(R.string.PBP_Error))
                }
            }
        }
        setContent { EnterPhoneNumber() }
    }

    /** Asks reCAPTCHA for a token, then requests the code with it. */
    private fun sendCode() {
        showProgress()
        lifecycleScope.launch {
            // join waits until the reCAPTCHA request has finished, so the state read next holds
            // its outcome.
            reCaptchaTokenViewModel.executeAction(ReCaptchaActions.PasswordReset).join()
            // Any state other than TokenReceived leaves an empty token, and the reset is still
            // requested.
            val token = (reCaptchaTokenViewModel.recaptchaTokenState.value as? ReCaptchaTokenState.TokenReceived)?.recaptchaToken ?: ""
            passwordResetViewModel.initiatePasswordReset(token)
        }
    }

    @Composable
    private fun EnterPhoneNumber() {
        val countries by passwordResetViewModel.countryListFlow.collectAsState()
        // Seeded from the view model, which holds the values copied at the last Send; remember
        // keeps the edits across recompositions.
        var prefix by remember { mutableStateOf(passwordResetViewModel.phoneNumberPrefix) }
        var phoneNumber by remember { mutableStateOf(passwordResetViewModel.phoneNumber) }
        var showCountries by remember { mutableStateOf(false) }
        // Runs during composition. Once the list arrives and no prefix is chosen yet, the first
        // country's prefix becomes the default, which causes one more recomposition.
        if (prefix.isEmpty() && countries.isNotEmpty()) {
            prefix = countries.first().prefix
        }
        Column(Modifier.padding(24.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
            enterPhoneNumberGuideText()
            Row {
                TextButton(onClick = { showCountries = true }) { Text(prefix) }
                DropdownMenu(expanded = showCountries, onDismissRequest = { showCountries = false }) {
                    countries.forEach { country ->
                        DropdownMenuItem(onClick = { prefix = country.prefix; showCountries = false }) {
                            Text("${country.name} ${country.prefix}")
                        }
                    }
                }
                OutlinedTextField(
                    value = phoneNumber,
                    onValueChange = { phoneNumber = it },
                    label = { Text(stringResource(R.string.account_phone_number)) },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                    modifier = Modifier.fillMaxWidth()
                )
            }
            // For example, a prefix of "33" or "+33" is stored as "+33", and a number of " 7000 "
            // is stored as "7000". The button stays off until there is a prefix and the number has
            // a non-space character.
            Button(
                onClick = {
                    // The country list keeps dial codes without their "+".
                    passwordResetViewModel.phoneNumberPrefix = "+" + prefix.removePrefix("+")
                    passwordResetViewModel.phoneNumber = phoneNumber.trim()
                    sendCode()
                },
                enabled = prefix.isNotEmpty() && phoneNumber.isNotBlank(),
                modifier = Modifier.fillMaxWidth()
            ) { Text(stringResource(R.string.account_send_code)) }
        }
    }
}

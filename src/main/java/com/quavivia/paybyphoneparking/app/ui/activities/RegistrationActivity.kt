/*
 * Runs sign-up from a Compose form whose input state lives in composition. Tapping the button
 * shows progress, waits for a reCAPTCHA token and passes the data to RegistrationViewModel; the
 * view model's uiData LiveData then drives the progress overlay, the popups and the move to the
 * parking sessions. The observer is registered in onCreate before setContent and is tied to this
 * activity's lifecycle, so states reach it only while the activity is started. Progress is
 * requested both by register and by the Loading state, which is harmless because showProgress
 * shows the overlay only once.
 */
package com.quavivia.paybyphoneparking.app.ui.activities

import android.app.Activity
import android.content.Intent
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
import androidx.compose.material.Checkbox
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import com.quavivia.R
import com.quavivia.parking.appservices.providers.ReCaptchaActions
import com.quavivia.parking.appservices.providers.ReCaptchaTokenState
import com.quavivia.paybyphoneparking.app.ui.viewmodels.ReCaptchaTokenViewModel
import com.quavivia.paybyphoneparking.app.ui.viewmodels.RegistrationViewModel
import kotlinx.coroutines.launch

/**
 * Sign-up with a phone number, a contact email and a password (a signed-in guest is upgraded).
 * A new account lands on the parking sessions.
 */
class RegistrationActivity : Hilt_RegistrationActivity() {

    private val registrationViewModel: RegistrationViewModel by viewModels()

    private val reCaptchaTokenViewModel: ReCaptchaTokenViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each branch that ends a request hides the progress overlay before showing anything else.
        registrationViewModel.uiData.observe(this) { state ->
            when (state) {
                // Nothing has been requested yet, so the screen is left as it is.
                RegistrationViewModel.UiState.Idle -> {}
                // Already showing after register(), in which case this call changes nothing.
                RegistrationViewModel.UiState.Loading -> showProgress()
                is RegistrationViewModel.UiState.RegistrationSuccess -> {
                    hideProgress()
                    // That method also finishes this activity, so the user does not come back to
                    // the form.
                    returnToActiveParkingSessionsView()
                }
                is RegistrationViewModel.UiState.RegistrationError -> {
                    hideProgress()
                    // An account made without its notification settings still goes on to the sessions.
                    genericSingleButtonPopupShowModal(state.title, state.message) {
                        if (state.registrationSuccessful) returnToActiveParkingSessionsView()
                    }
                }
                is RegistrationViewModel.UiState.ServiceLevelError -> {
                    hideProgress()
                    // An exception without a message gives an empty description.
                    onShowModalPopupServiceDegraded(state.exception.localizedMessage ?: "")
                }
            }
        }
        // Set after the observer, so states emitted from the first tap on are already handled.
        setContent { SignUp() }
    }

    private fun register(phoneNumber: String, email: String, password: String, smsReminders: Boolean) {
        // Shown at once because the token fetch below runs before the view model is called.
        showProgress()
        lifecycleScope.launch {
            // join() waits for the token request to finish; reading the state without it could
            // return the value from before this request.
            reCaptchaTokenViewModel.executeAction(ReCaptchaActions.RegisterPage).join()
            // Any state other than TokenReceived yields an empty token, and registration is still
            // attempted with it.
            val token = (reCaptchaTokenViewModel.recaptchaTokenState.value as? ReCaptchaTokenState.TokenReceived)?.recaptchaToken ?: ""
            registrationViewModel.onRegisterNewUser(phoneNumber, email, password, smsReminders, token)
        }
    }

    @Composable
    private fun SignUp() {
        // Kept with remember, so values survive recomposition of this form.
        var phoneNumber by remember { mutableStateOf("") }
        var email by remember { mutableStateOf("") }
        var password by remember { mutableStateOf("") }
        // SMS reminders start switched on.
        var smsReminders by remember { mutableStateOf(true) }
        Column(Modifier.padding(24.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
            Text(stringResource(R.string.account_sign_up_title))
            OutlinedTextField(
                value = phoneNumber,
                onValueChange = { phoneNumber = it },
                label = { Text(stringResource(R.string.account_phone_number)) },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                modifier = Modifier.fillMaxWidth()
            )
            OutlinedTextField(
                value = email,
                onValueChange = { email = it },
                label = { Text(stringResource(R.string.account_email)) },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
                modifier = Modifier.fillMaxWidth()
            )
            OutlinedTextField(
                value = password,
                onValueChange = { password = it },
                label = { Text(stringResource(R.string.account_password)) },
                visualTransformation = PasswordVisualTransformation(),
                modifier = Modifier.fillMaxWidth()
            )
            Row(verticalAlignment = Alignment.CenterVertically) {
                Checkbox(checked = smsReminders, onCheckedChange = { smsReminders = it })
                Text(stringResource(R.string.account_sms_reminders))
            }
            // Phone and email are trimmed on submit but the password is passed as typed. The
            // button needs a non-blank phone and email and a non-empty password: a phone of "  "
            // keeps it disabled, while a password of "  " enables it.
            Button(
                onClick = { register(phoneNumber.trim(), email.trim(), password, smsReminders) },
                enabled = phoneNumber.isNotBlank() && email.isNotBlank() && password.isNotEmpty(),
                modifier = Modifier.fillMaxWidth()
            ) { Text(stringResource(R.string.account_create_account)) }
        }
    }

    companion object {
        /**
         * Put on the intent by startActivity below.
         */
        private const val EXTRA_SOURCE = "EXTRA_SOURCE"

        /** [source] names the screen the user came from. */
        fun startActivity(callerActivity: Activity, source: String) {
            callerActivity.startActivity(Intent(callerActivity, RegistrationActivity::class.java).putExtra(EXTRA_SOURCE, source))
        }
    }
}

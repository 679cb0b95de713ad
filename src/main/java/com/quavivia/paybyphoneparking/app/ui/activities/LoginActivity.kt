/*
 * Three LiveData values from LoginViewModel drive the screen: showProgress toggles the indicator,
 * loginException opens a modal, and userHasAuthenticated moves on to the parking sessions. The
 * Compose form keeps the phone number and password locally and hands them to onCredentialsSignIn.
 * The guest path first asks ReCaptchaTokenViewModel for a token and waits for that request's job
 * to finish. It then calls onGuestSignIn with whatever token the state holds.
 */
package com.quavivia.paybyphoneparking.app.ui.activities

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import com.quavivia.R
import com.quavivia.parking.appservices.providers.ReCaptchaActions
import com.quavivia.parking.appservices.providers.ReCaptchaTokenState
import com.quavivia.parking.appservices.repositories.IUserAccountRepository
import com.quavivia.paybyphoneparking.app.ui.features.reset_password.ForgotPasswordActivity
import com.quavivia.paybyphoneparking.app.ui.viewmodels.LoginViewModel
import com.quavivia.paybyphoneparking.app.ui.viewmodels.ReCaptchaTokenViewModel
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * Sign-in with the account's phone number and password, or as a guest. A signed-in user lands on the parking
 * sessions; a refused sign-in shows the server's reason.
 */
class LoginActivity : Hilt_LoginActivity() {

    @Inject
    lateinit var userAccountRepository: IUserAccountRepository

    private val loginViewModel: LoginViewModel by viewModels()
    private val reCaptchaTokenViewModel: ReCaptchaTokenViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loginViewModel.showProgress.observe(this) { if (it) showProgress() else hideProgress() }
        // Progress is hidden on every emission, null included. The modal only opens for a non-null
        // exception, and a missing localized message shows the generic error text.
        loginViewModel.loginException.observe(this) { exception ->
            hideProgress()
            exception?.let { showErrorModal(it.localizedMessage ?: getString(R.string.PBP_Error)) }
        }
        // A false value is ignored, so only a completed sign-in navigates.
        loginViewModel.userHasAuthenticated.observe(this) { authenticated ->
            if (authenticated) {
                hideProgress()
                // NEW_TASK with CLEAR_TASK empties the task, so Back from the sessions screen
                // can't return to sign-in; finish() closes this instance too.
                startActivity(Intent(this, ParkingSessionsActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
                finish()
            }
        }
        setContent { SignIn() }
    }

    @androidx.compose.runtime.Composable
    private fun SignIn() {
        // Held with remember, so the typed text survives recomposition for as long as this
        // composition lives.
        var phoneNumber by remember { mutableStateOf("") }
        var password by remember { mutableStateOf("") }
        Column(Modifier.padding(24.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
            Text(stringResource(R.string.account_sign_in_title))
            // The companion's test tags let UI tests find each field.
            OutlinedTextField(
                value = phoneNumber,
                onValueChange = { phoneNumber = it },
                label = { Text(stringResource(R.string.account_phone_number)) },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                modifier = Modifier.fillMaxWidth().testTag(TAG_PHONE_NUMBER)
            )
            OutlinedTextField(
                value = password,
                onValueChange = { password = it },
                label = { Text(stringResource(R.string.account_password)) },
                visualTransformation = PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                modifier = Modifier.fillMaxWidth().testTag(TAG_PASSWORD)
            )
            // Enabled once the phone number has a non-space character and the password has any
            // character. The phone number is trimmed before sending, so " 555 " goes as "555",
            // while the password is sent exactly as typed. Progress is shown at once, before the
            // view model reports anything.
            Button(
                onClick = {
                    showProgress()
                    loginViewModel.onCredentialsSignIn(phoneNumber.trim(), password)
                },
                enabled = phoneNumber.isNotBlank() && password.isNotEmpty(),
                modifier = Modifier.fillMaxWidth()
            ) { Text(stringResource(R.string.account_sign_in)) }
            // Opens the reset-password screen on top; this activity stays on the back stack
            // beneath it.
            TextButton(onClick = { startActivity(Intent(this@LoginActivity, ForgotPasswordActivity::class.java)) }) {
                Text(stringResource(R.string.account_forgot_password))
            }
            TextButton(onClick = { RegistrationActivity.startActivity(this@LoginActivity, "LoginActivity") }) {
                Text(stringResource(R.string.account_create_account))
            }
            TextButton(onClick = ::signInAsGuest) { Text(stringResource(R.string.pbp_login_continue_as_guest)) }
        }
    }

    private fun signInAsGuest() {
        lifecycleScope.launch {
            // join() suspends until the token request's job completes, so the state is read only
            // after that job has finished.
            reCaptchaTokenViewModel.executeAction(ReCaptchaActions.GuestLogin).join()
            // Any state other than TokenReceived sends an empty string as the token.
            loginViewModel.onGuestSignIn((reCaptchaTokenViewModel.recaptchaTokenState.value as? ReCaptchaTokenState.TokenReceived)?.recaptchaToken ?: "")
        }
    }

    companion object {
        const val TAG_PHONE_NUMBER = "login_phone_number"
        const val TAG_PASSWORD = "login_password"
    }
}

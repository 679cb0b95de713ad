/*
 * Collects the result of completing the reset session and shows an error modal on failure. The new
 * password form is Compose state, copied into PasswordResetViewModel on every keystroke.
 * updateButton works out whether Reset is allowed. Pressing Reset turns the button off, shows
 * progress and sends the password together with its confirmation. The confirmation dialog appears
 * when the view model's showConfirmationAlert is set, and its OK button finishes the activity.
 */
package com.quavivia.paybyphoneparking.app.ui.features.reset_password

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import com.quavivia.R
import kotlinx.coroutines.launch

/**
 * Last step of a password reset: the user sets a new password under the reset session's token;
 * once it is kept, the user signs in with it.
 */
class ResetPasswordActivity : Hilt_ResetPasswordActivity() {

    /**
     * This activity has its own instance, so the session token has to come in through the intent.
     */
    private val passwordResetViewModel: PasswordResetViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra leaves an empty token.
        passwordResetViewModel.sessionToken = intent.getStringExtra(EXTRA_SESSION_TOKEN) ?: ""
        lifecycleScope.launch {
            // Every result hides the progress shown on Reset, but only errors are acted on here.
            passwordResetViewModel.completePasswordResetSessionFlow.collect { state ->
                hideProgress()
                if (state is PasswordResetViewModel.ResetPasswordUiState.Error) {
                    showErrorModal(state.exception.localizedMessage ?: getString(R.string.PBP_Error))
                }
            }
        }
        setContent { NewPassword() }
    }

    @Composable
    private fun NewPassword() {
        // Seeded from the view model, which updateButton keeps current on each edit.
        var password by remember { mutableStateOf(passwordResetViewModel.password) }
        var confirmPassword by remember { mutableStateOf(passwordResetViewModel.confirmPassword) }
        Column(Modifier.padding(24.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
            OutlinedTextField(
                value = password,
                onValueChange = { password = it; updateButton(password, confirmPassword) },
                label = { Text(stringResource(R.string.account_new_password)) },
                visualTransformation = PasswordVisualTransformation(),
                modifier = Modifier.fillMaxWidth()
            )
            OutlinedTextField(
                value = confirmPassword,
                onValueChange = { confirmPassword = it; updateButton(password, confirmPassword) },
                label = { Text(stringResource(R.string.account_confirm_password)) },
                visualTransformation = PasswordVisualTransformation(),
                modifier = Modifier.fillMaxWidth()
            )
            // Turning the button off first stops a second tap from sending again. After an error
            // the button stays off until an edit runs updateButton.
            Button(
                onClick = {
                    showProgress()
                    passwordResetViewModel.isResetPasswordButtonEnabled.value = false
                    passwordResetViewModel.completePasswordResetSession(
                        mapOf("type" to "Password", "password" to password, "confirmPassword" to confirmPassword)
                    )
                },
                enabled = passwordResetViewModel.isResetPasswordButtonEnabled.value,
                modifier = Modifier.fillMaxWidth()
            ) { Text(stringResource(R.string.account_reset_password)) }
        }
        // onDismissRequest does nothing, so the dialog closes only through OK, which finishes the
        // activity.
        if (passwordResetViewModel.showConfirmationAlert.value) {
            AlertDialog(
                onDismissRequest = {},
                text = { Text(stringResource(R.string.account_password_reset_done)) },
                confirmButton = { TextButton(onClick = { finish() }) { Text(stringResource(R.string.pbp_ok_button_title_text)) } }
            )
        }
    }

    private fun updateButton(password: String, confirmPassword: String) {
        passwordResetViewModel.password = password
        passwordResetViewModel.confirmPassword = confirmPassword
        // For example, "abc" and "abc" enable the button; "abc" and "abd", or two empty fields, do
        // not.
        passwordResetViewModel.isResetPasswordButtonEnabled.value = password.isNotEmpty() && password == confirmPassword
    }

    companion object {
        private const val EXTRA_SESSION_TOKEN = "EXTRA_SESSION_TOKEN"

        /**
         * onCreate reads the token back under the same key.
         */
        fun getIntent(context: Context, sessionToken: String): Intent =
            Intent(context, ResetPasswordActivity::class.java).putExtra(EXTRA_SESSION_TOKEN, sessionToken)
    }
}

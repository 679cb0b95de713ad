/*
 * Handles the code step. onCreate takes the code id from the intent and then collects the
 * session-start result, moving on only when that result is a Success and the view model also
 * reports the PIN as valid. The form reads code, hasError and validateCodeAttemptsLeft straight
 * from the view model's state, so any change there redraws it. Verify calls
 * startPasswordResetSession.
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
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import com.quavivia.R
import kotlinx.coroutines.launch

/**
 * Second step of a password reset: the user enters the code sent by SMS; a valid code opens
 * [ResetPasswordActivity] with the reset session's token.
 */
class VerifyPhoneNumberActivity : Hilt_VerifyPhoneNumberActivity() {

    private val passwordResetViewModel: PasswordResetViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Empty when the extra is missing.
        passwordResetViewModel.codeId = intent.getStringExtra(EXTRA_CODE_ID) ?: ""
        lifecycleScope.launch {
            passwordResetViewModel.startPasswordResetSessionFlow.collect { state ->
                if (state is PasswordResetViewModel.ValidatePasswordUiState.Success && passwordResetViewModel.isPinValid.value) {
                    // finish removes the code screen, so Back from the new password screen does
                    // not return here.
                    startActivity(ResetPasswordActivity.getIntent(this@VerifyPhoneNumberActivity, state.sessionToken))
                    finish()
                }
            }
        }
        setContent { EnterCode() }
    }

    @Composable
    private fun EnterCode() {
        // A state holder rather than a copy: reading code.value during composition redraws the
        // field on each change.
        val code = passwordResetViewModel.code
        Column(Modifier.padding(24.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
            enterCodeGuideText()
            Text(intent.getStringExtra(EXTRA_PHONE_NUMBER) ?: "")
            OutlinedTextField(
                value = code.value,
                onValueChange = { code.value = it.trim() },
                label = { Text(stringResource(R.string.account_code)) },
                isError = passwordResetViewModel.hasError.value,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                modifier = Modifier.fillMaxWidth()
            )
            if (passwordResetViewModel.hasError.value) {
                // Shown only while hasError is set, together with the attempts that remain.
                Text(stringResource(R.string.account_code_attempts_left, passwordResetViewModel.validateCodeAttemptsLeft.value))
            }
            Button(
                onClick = { passwordResetViewModel.startPasswordResetSession() },
                enabled = code.value.isNotEmpty() && passwordResetViewModel.validateCodeAttemptsLeft.value != 0,
                modifier = Modifier.fillMaxWidth()
            ) { Text(stringResource(R.string.account_verify)) }
        }
    }

    companion object {
        private const val EXTRA_CODE_ID = "EXTRA_CODE_ID"
        private const val EXTRA_PHONE_NUMBER = "EXTRA_PHONE_NUMBER"

        /**
         * phoneNumber is only displayed above the field, while codeId goes to the view model.
         */
        fun getIntent(context: Context, codeId: String, phoneNumber: String): Intent =
            Intent(context, VerifyPhoneNumberActivity::class.java)
                .putExtra(EXTRA_CODE_ID, codeId)
                .putExtra(EXTRA_PHONE_NUMBER, phoneNumber)
    }
}

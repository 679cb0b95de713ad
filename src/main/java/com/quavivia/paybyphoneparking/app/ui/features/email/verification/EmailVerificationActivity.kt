/*
 * Runs the email verification screen on two ViewModels. IdentityVerificationViewModel holds the
 * code, error flag, attempts left and completion. AccountSettingsViewModel holds the address
 * shown. onCreate loads the address, requests a code only on a fresh start, routes back presses to
 * the exit dialog and draws EnterCode. Requesting and submitting both collect a flow in
 * lifecycleScope and then call finishIfVerified, which sets RESULT_OK and closes once completion
 * is reported. At most one dialog is open at a time.
 */
package com.quavivia.paybyphoneparking.app.ui.features.email.verification

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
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
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import com.quavivia.R
import com.quavivia.parking.appservices.dto.error.toErrorCodeDetails
import com.quavivia.parking.appservices.enumerations.EmailVerificationErrorCode
import com.quavivia.parking.appservices.enumerations.VerificationMethod
import com.quavivia.paybyphoneparking.app.ui.extensions.showError
import com.quavivia.paybyphoneparking.app.ui.viewmodels.AccountSettingsViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

/**
 * Verifies the member's email: a code is sent to the address on file when the screen opens, the
 * user enters it, and the screen closes once the server accepts it. The address can be changed
 * (a new code goes to the new one); an expired code or the last failed attempt offers a new code;
 * leaving before the end asks first ("remainingParkingSessions" tells how many sessions are left
 * without a verified email).
 */
@AndroidEntryPoint
class EmailVerificationActivity : Hilt_EmailVerificationActivity() {

    val identityVerificationViewModel: IdentityVerificationViewModel by viewModels()
    val accountSettingsViewModel: AccountSettingsViewModel by viewModels()

    /**
     * lazy reads the intent once, on first use; a missing extra gives 0.
     */
    val remainingParkingSessions: Int by lazy { intent.getIntExtra("remainingParkingSessions", 0) }

    private var dialog: EmailVerificationDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The address load is forced each time the activity is created.
        refreshEmail()
        // Skipped when the activity is recreated from saved state, so recreation does not request
        // another code.
        if (savedInstanceState == null) requestVerificationCode(false)
        // Tied to this activity's lifecycle and enabled from the start. Every back press opens the
        // exit dialog instead of closing the screen.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = showDialog(EmailVerificationDialogType.EXIT_VERIFICATION_SCREEN)
        })
        setContent { EnterCode() }
    }

    @Composable
    private fun EnterCode() {
        val viewModel = identityVerificationViewModel
        Column(Modifier.padding(24.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
            EmailVerificationMessage()
            // getOrNull gives null while no address is loaded or when loading failed, and that
            // shows as empty text.
            Text(accountSettingsViewModel.emailAddress.getOrNull() ?: "")
            TextButton(onClick = { showDialog(EmailVerificationDialogType.CHANGE_EMAIL_ADDRESS) }) {
                Text(stringResource(R.string.pbp_verify_email_change_title))
            }
            // Each change is trimmed before it is stored, so surrounding spaces never reach the
            // code sent; the field turns red from the ViewModel's error flag.
            OutlinedTextField(
                value = viewModel.code.value,
                onValueChange = { viewModel.code.value = it.trim() },
                label = { Text(stringResource(R.string.account_code)) },
                isError = viewModel.hasError.value,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                modifier = Modifier.fillMaxWidth()
            )
            // The attempts-left count shows only while the ViewModel reports an error.
            if (viewModel.hasError.value) {
                Text(stringResource(R.string.account_code_attempts_left, viewModel.validateCodeAttemptsLeft.value))
            }
            // Disabled while the stored code is empty, so the button never submits an empty code.
            Button(
                onClick = { submitVerificationCode() },
                enabled = viewModel.code.value.isNotEmpty(),
                modifier = Modifier.fillMaxWidth()
            ) { Text(stringResource(R.string.account_verify)) }
        }
    }

    /** Reads the member's address again (after it was changed in a dialog). */
    fun refreshEmail() = accountSettingsViewModel.loadEmail(true)

    /** Asks the server to send a code; an address already verified closes the screen. */
    fun requestVerificationCode(forceRequest: Boolean) {
        // forceRequest goes to the ViewModel unchanged (false from onCreate). A non-Exception
        // throwable is wrapped in an Exception so showError can take it.
        lifecycleScope.launch {
            identityVerificationViewModel.requestVerificationCode(VerificationMethod.EMAIL, forceRequest)
                .catch { showError(this@EmailVerificationActivity, it as? Exception ?: Exception(it)) }
                .collect {}
            // Runs once the flow has completed, including after an error was shown, so an address
            // already verified closes the screen.
            finishIfVerified()
        }
    }

    private fun submitVerificationCode() {
        lifecycleScope.launch {
            // Sends the trimmed code held in the ViewModel. CODE_EXPIRED opens the expired-code
            // dialog; every other error detail, including none, opens the attempt-limit dialog.
            identityVerificationViewModel.submitVerificationCode(VerificationMethod.EMAIL, identityVerificationViewModel.code.value)
                .catch {
                    when (it.toErrorCodeDetails()) {
                        EmailVerificationErrorCode.CODE_EXPIRED -> showDialog(EmailVerificationDialogType.EXPIRED_CODE)
                        else -> showDialog(EmailVerificationDialogType.ATTEMPT_LIMIT_REACHED)
                    }
                }
                .collect {}
            // Reached after a failure as well; the screen stays open unless the ViewModel reports
            // completion.
            finishIfVerified()
        }
    }

    /**
     * Checks completion once, after the flow ends; false leaves the screen open with no further
     * action.
     */
    private fun finishIfVerified() {
        if (identityVerificationViewModel.isVerificationComplete.value) {
            setResult(RESULT_OK)
            finish()
        }
    }

    /**
     * Closing the current dialog first keeps at most one open; the new one replaces it in dialog.
     */
    fun showDialog(dialogType: EmailVerificationDialogType) {
        hideDialog()
        dialog = showEmailVerificationDialog(dialogType)
    }

    /**
     * With no dialog open this only clears the field.
     */
    fun hideDialog() {
        dialog?.close(true)
        dialog = null
    }
}

/*
 * Collects each delete result from the view model, clears the progress indicator, and then either
 * calls proceedWithLogout on success or shows the error's message. The Compose screen reads two
 * values from the view model. hasActiveParkingSessions disables the delete button, and the button
 * sets showDeleteAccountDialogAlert to open the confirmation dialog. Confirming shows progress and
 * calls deleteMemberAccount, so the spinner stays up until deleteAccountFlow answers.
 */
package com.quavivia.paybyphoneparking.app.ui.activities

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import com.quavivia.R
import com.quavivia.paybyphoneparking.app.ui.viewmodels.DeleteAccountViewModel
import kotlinx.coroutines.launch

/**
 * Deletes the member's account after a confirmation; an account with active parking sessions
 * can't be deleted. Once deleted, the user is signed out and the app starts afresh.
 */
class DeleteAccountActivity : Hilt_DeleteAccountActivity() {

    /**
     * Held by the activity's ViewModelStore, so the dialog flag and a delete already under way
     * outlive a configuration change.
     */
    private val deleteAccountViewModel: DeleteAccountViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Collected before any delete can be asked for: the flow keeps no result for late collectors.
        lifecycleScope.launch {
            // Runs in lifecycleScope with no lifecycle gate, so it keeps collecting until the
            // activity is destroyed, not only while it is started.
            deleteAccountViewModel.deleteAccountFlow.collect { state ->
                hideProgress()
                // An error without a localized message falls back to the generic error text.
                when (state) {
                    DeleteAccountViewModel.DeleteAccountUiState.Success -> proceedWithLogout()
                    is DeleteAccountViewModel.DeleteAccountUiState.Error ->
                        showErrorModal(state.exception.localizedMessage ?: getString(R.string.PBP_Error))
                }
            }
        }
        // Sent on every onCreate, including a recreation after rotation, since savedInstanceState
        // isn't checked.
        deleteAccountViewModel.sendDeleteAccountPageViewed()
        setContent { DeleteAccount() }
    }

    @Composable
    private fun DeleteAccount() {
        val hasActiveParkingSessions by deleteAccountViewModel.hasActiveParkingSessions.collectAsState()
        Column(Modifier.padding(24.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
            Text(stringResource(R.string.account_delete_account_explanation))
            if (hasActiveParkingSessions) {
                Text(stringResource(R.string.account_delete_account_active_sessions))
            }
            // Clicking only records the click and raises the dialog flag; nothing is deleted until
            // the dialog's confirm button.
            Button(
                onClick = {
                    deleteAccountViewModel.sendDeleteAccountClick()
                    deleteAccountViewModel.showDeleteAccountDialogAlert.value = true
                },
                enabled = !hasActiveParkingSessions,
                modifier = Modifier.fillMaxWidth()
            ) { Text(stringResource(R.string.account_settings_delete_account)) }
        }
        if (deleteAccountViewModel.showDeleteAccountDialogAlert.value) {
            // Each way out (outside tap, cancel, confirm) clears the flag. Confirm clears it
            // before starting the delete, so the dialog closes and only the progress indicator
            // remains.
            AlertDialog(
                onDismissRequest = { deleteAccountViewModel.showDeleteAccountDialogAlert.value = false },
                text = { Text(stringResource(R.string.account_delete_account_confirm)) },
                confirmButton = {
                    TextButton(onClick = {
                        deleteAccountViewModel.showDeleteAccountDialogAlert.value = false
                        showProgress()
                        deleteAccountViewModel.deleteMemberAccount()
                    }) { Text(stringResource(R.string.account_settings_delete_account)) }
                },
                dismissButton = {
                    TextButton(onClick = { deleteAccountViewModel.showDeleteAccountDialogAlert.value = false }) {
                        Text(stringResource(R.string.pbp_cancel_button_title_text))
                    }
                }
            )
        }
    }
}

/*
 * Dialog fragment that offers SMS reminders, drawn with Compose as the fragment's own view.
 * showDialog puts the caller's DialogModel straight into the instance and only the read-only flag
 * into arguments. It then shows the dialog synchronously, so the dialog window exists when it
 * returns. onCreateView fills a phone field from the cached user account and connects the two
 * buttons to the model's handlers: the primary button passes false and the alternative button
 * passes true.
 */
package com.quavivia.paybyphoneparking.app.ui.features.parking

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.quavivia.parking.appservices.services.IUserAccountService
import com.quavivia.paybyphoneparking.appservices.services.ILocationService
import com.quavivia.paybyphoneparking.app.ui.model.ui.DialogModel
import com.quavivia.paybyphoneparking.appservices.services.ISupportedCountryService
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Offers SMS parking reminders to the signed-in user's phone number. The dialog model's
 * alternative button turns them on, its primary button declines; read-only shows the number
 * without letting it be edited.
 */
@AndroidEntryPoint
class SmsReminderDialog : Hilt_SmsReminderDialog() {

    companion object {
        const val TAG = "SmsReminderDialog"
        /**
         * Argument key for the read-only flag. Unlike the model, this flag is stored in the
         * fragment's arguments.
         */
        private const val KEY_READ_ONLY = "KEY_READ_ONLY"

        /** Shows the dialog at once and gives its window, so a button handler can close it. */
        fun showDialog(activity: FragmentActivity, dialogModel: DialogModel, isReadOnly: Boolean): Dialog =
            SmsReminderDialog().apply {
                // Arguments and model must be set before showNow, which commits straight away and
                // may create the view before it returns.
                arguments = bundleOf(KEY_READ_ONLY to isReadOnly)
                this.dialogModel = dialogModel
                showNow(activity.supportFragmentManager, TAG)
            }.requireDialog()
    }

    /**
     * Filled by the base class during onAttach, so these services are ready by onCreateView.
     */
    @Inject
    lateinit var userAccountService: IUserAccountService
    @Inject
    lateinit var currentLocationService: ILocationService
    @Inject
    lateinit var supportedCountryService: ISupportedCountryService

    /** Held in memory only: its click handlers can't be saved with the fragment. */
    private var dialogModel: DialogModel = DialogModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // If there is no arguments bundle, or the key is missing, the dialog is editable.
        val isReadOnly = arguments?.getBoolean(KEY_READ_ONLY) ?: false
        // Copied to a local so the Compose lambdas keep this model instead of reading the field
        // later.
        val model = dialogModel
        // If there is no cached account, or the account has no number, the field starts empty.
        val accountPhoneNumber = userAccountService.getUserAccount_fromLocalCache()?.phoneNumber.orEmpty()
        return ComposeView(requireContext()).apply {
            setContent {
                MaterialTheme {
                    // Filled once from the account number; later edits are kept only in this
                    // state.
                    var phoneNumber by remember { mutableStateOf(accountPhoneNumber) }
                    Column(Modifier.padding(24.dp)) {
                        // An empty title or message is left out rather than drawn as blank text.
                        if (model.title.isNotEmpty()) Text(model.title, style = MaterialTheme.typography.h6)
                        if (model.content.isNotEmpty()) Text(model.content, Modifier.padding(top = 8.dp))
                        OutlinedTextField(
                            value = phoneNumber,
                            onValueChange = { phoneNumber = it },
                            readOnly = isReadOnly,
                            label = phoneNumberFieldLabel,
                            modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
                        )
                        Row(Modifier.fillMaxWidth().padding(top = 16.dp), horizontalArrangement = Arrangement.End) {
                            // The primary button is always shown, even if its text is empty, and
                            // passes false to its handler.
                            TextButton(onClick = { model.onPrimaryButtonClick?.invoke(false) }) { Text(model.primaryButton) }
                            TextButton(onClick = { model.onAlternativeButtonClick?.invoke(true) }) {
                                // If the alternative label is empty, okButtonLabel() is shown in
                                // its place.
                                if (model.alternativeButton.isNotEmpty()) Text(model.alternativeButton) else okButtonLabel()
                            }
                        }
                    }
                }
            }
        }
    }
}

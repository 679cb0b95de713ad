package com.quavivia.paybyphoneparking.app.ui.features.email.verification

import android.app.Dialog
import android.os.Bundle
import android.text.InputType
import android.util.Patterns
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.quavivia.paybyphoneparking.app.ui.activities.PbpBaseActivity
import com.quavivia.paybyphoneparking.app.ui.extensions.dialogModelFromParcel
import com.quavivia.paybyphoneparking.app.ui.model.ui.DialogModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

/**
 * An alert of the email verification flow, built from the [DialogModel] in its arguments. When
 * its type offers an email action it shows the address field (filled from
 * "emailVerificationDialogEmailKey"); a changed, valid address is saved on the member before the
 * button's handler runs with true ("email changed"), an unchanged one runs it with false.
 */
@AndroidEntryPoint
class EmailVerificationDialog : Hilt_EmailVerificationDialog() {

    companion object {
        const val FRAG_TAG = "EmailVerificationDialog"
        const val EMAIL_KEY = "emailVerificationDialogEmailKey"
    }

    private var emailField: EditText? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val model = dialogModelFromParcel(this)
        isCancelable = !model.modal
        val initialEmail = arguments?.getString(EMAIL_KEY)
            ?: (activity as? EmailVerificationActivity)?.accountSettingsViewModel?.emailAddress?.getOrNull() ?: ""
        val action = (model.type as? EmailVerificationDialogType)?.action ?: EmailVerificationDialogAction.NONE
        if (action.isEmailAction()) {
            emailField = EditText(requireContext()).apply {
                inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                setText(initialEmail)
            }
        }
        return AlertDialog.Builder(requireContext())
            .setTitle(model.title)
            .setMessage(model.content)
            .apply {
                emailField?.let { setView(it) }
                if (model.primaryButton.isNotEmpty())
                    setPositiveButton(model.primaryButton) { _, _ -> withEmail(initialEmail, model.onPrimaryButtonClick) }
                if (model.alternativeButton.isNotEmpty())
                    setNeutralButton(model.alternativeButton) { _, _ -> withEmail(initialEmail, model.onAlternativeButtonClick) }
                if (model.secondaryButton.isNotEmpty())
                    setNegativeButton(model.secondaryButton) { _, _ -> model.onSecondaryButtonClick?.invoke(false) }
            }
            .create()
    }

    /** Saves a changed address on the member first, then runs [onClick] with whether it changed. */
    private fun withEmail(initialEmail: String, onClick: ((Boolean) -> Unit)?) {
        val email = emailField?.text?.toString()?.trim() ?: initialEmail
        if (email == initialEmail || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            onClick?.invoke(false)
            return
        }
        val activity = requireActivity() as PbpBaseActivity
        activity.lifecycleScope.launch {
            activity.profileService.updateMemberEmail(email)
                .catch { onClick?.invoke(false) }
                .collect { onClick?.invoke(true) }
        }
    }

    /** Dismisses the dialog; with [allowStateLoss] also after the activity saved its state. */
    fun close(allowStateLoss: Boolean) {
        if (allowStateLoss) dismissAllowingStateLoss() else dismiss()
    }
}

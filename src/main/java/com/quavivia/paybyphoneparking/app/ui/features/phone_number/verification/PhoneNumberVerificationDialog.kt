package com.quavivia.paybyphoneparking.app.ui.features.phone_number.verification

import android.app.Dialog
import android.os.Bundle
import android.text.InputType
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.quavivia.parking.appservices.dto.profile.member.MemberPhoneDTO
import com.quavivia.parking.appservices.logging.LogTag
import com.quavivia.parking.appservices.services.IUserAccountService
import com.quavivia.paybyphoneparking.app.ui.activities.PbpBaseActivity
import com.quavivia.paybyphoneparking.app.ui.extensions.dialogModelFromParcel
import com.quavivia.paybyphoneparking.app.ui.extensions.showError
import com.quavivia.paybyphoneparking.app.ui.model.ui.DialogModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * File-level tag under the shared phone number verification log category.
 */
private val TAG = LogTag.PHONE_NUMBER_VERIFICATION

/**
 * An alert of the phone number verification flow, built from the DialogModel in its arguments.
 * For an editable type it shows the national number field (filled from the number being
 * verified); a changed number is saved on the member (in the country of the number on file, else
 * of the account's preferences) before the button's handler runs with true, an unchanged one runs
 * it with false.
 */
@AndroidEntryPoint
class PhoneNumberVerificationDialog : Hilt_PhoneNumberVerificationDialog() {

    @Inject
    lateinit var userAccountService: IUserAccountService

    val dialogModel: DialogModel get() = dialogModelFromParcel(this)

    private var numberField: EditText? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val model = dialogModel
        isCancelable = !model.modal
        val phone = (activity as? PhoneNumberVerificationActivity)?.accountSettingsViewModel?.phoneNumber?.value
        val initialNumber = phone?.nationalNumber ?: ""
        val action = (model.type as? PhoneNumberVerificationDialogType)?.action ?: PhoneNumberVerificationDialogAction.NONE
        if (action.isEditablePhoneNumberAction) {
            numberField = EditText(requireContext()).apply {
                inputType = InputType.TYPE_CLASS_PHONE
                setText(initialNumber)
            }
        }
        return AlertDialog.Builder(requireContext())
            .setTitle(model.title)
            .setMessage(model.styledContent?.toCharSequence() ?: model.content)
            .apply {
                numberField?.let { setView(it) }
                if (model.primaryButton.isNotEmpty())
                    setPositiveButton(model.primaryButton) { _, _ -> withNumber(initialNumber, phone, model.onPrimaryButtonClick) }
                if (model.alternativeButton.isNotEmpty())
                    setNeutralButton(model.alternativeButton) { _, _ -> withNumber(initialNumber, phone, model.onAlternativeButtonClick) }
                if (model.secondaryButton.isNotEmpty())
                    setNegativeButton(model.secondaryButton) { _, _ -> model.onSecondaryButtonClick?.invoke(false) }
            }
            .create()
    }

    private fun withNumber(initialNumber: String, phone: MemberPhoneDTO?, onClick: ((Boolean) -> Unit)?) {
        val number = numberField?.text?.toString()?.filter { it.isDigit() } ?: initialNumber
        if (number.isEmpty() || number == initialNumber) {
            onClick?.invoke(false)
            return
        }
        val activity = requireActivity() as PbpBaseActivity
        activity.lifecycleScope.launch {
            runCatching {
                val preferences = withContext(Dispatchers.IO) { userAccountService.getUserAccountPreferences() }
                val countryCode = phone?.countryCode?.takeIf { it.isNotEmpty() } ?: preferences.phoneNumberCountryCode
                val country = phone?.country?.takeIf { it.isNotEmpty() } ?: preferences.phoneNumberCountry
                activity.profileService.changePhoneNumber(countryCode, number, country)
            }.onSuccess { onClick?.invoke(true) }
                .onFailure { activity.showError(it as? Exception ?: Exception(it)) }
        }
    }

    /** Dismisses the dialog; with [allowStateLoss] also after the activity saved its state. */
    fun close(allowStateLoss: Boolean) {
        if (allowStateLoss) dismissAllowingStateLoss() else dismiss()
    }

    companion object {
        /**
         * Shows the dialog of [type] over [context] at once and gives it, so the caller can set
         * its buttons' handlers on its model. The number entered is saved in the country of the
         * member's number (or the account's), so the country props only describe the number
         * shown. (For the confirm screen.)
         */
        fun showEnterPhoneNumberDialog(
            type: PhoneNumberVerificationDialogType,
            context: androidx.fragment.app.FragmentActivity,
            featureName: String,
            nationalNumberProps: String,
            countryCodeProps: String,
            countryCodeNumberProps: String,
        ): PhoneNumberVerificationDialog = PhoneNumberVerificationDialog().apply {
            val model = PhoneNumberVerificationDialogType.showPhoneNumberVerificationDialogModel(
                type, context.resources, featureName, nationalNumberProps)
            arguments = android.os.Bundle().apply { putParcelable("ARGS_DIALOG_MODEL", model) }
            showNow(context.supportFragmentManager, "TAG_PHONE_NUMBER_VERIFICATION_DIALOG")
        }
    }
}

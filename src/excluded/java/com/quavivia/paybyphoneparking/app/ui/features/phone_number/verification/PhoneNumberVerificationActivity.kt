package com.quavivia.paybyphoneparking.app.ui.features.phone_number.verification

import android.content.res.Resources
import android.os.Bundle

import com.quavivia.R
import com.quavivia.parking.appservices.enumerations.VerificationStatus
import com.quavivia.parking.appservices.extensions.capitalizedStringFrom
import com.quavivia.parking.appservices.extensions.debug
import com.quavivia.parking.appservices.extensions.stringFrom
import com.quavivia.parking.appservices.extensions.uppercaseStringFrom
import com.quavivia.parking.appservices.logging.LogTag
import com.quavivia.paybyphoneparking.app.ui.extensions.findDialog
import com.quavivia.paybyphoneparking.app.ui.extensions.showDialog
import com.quavivia.paybyphoneparking.app.ui.model.ui.DialogModel

/**
 * TAG tags the debug lines written from the button click handlers below.
 */
private val TAG = LogTag.PHONE_NUMBER_VERIFICATION

/**
 * [showPhoneNumberVerificationDialog] shows dialogs for this Activity. A dialog already shown under
 * the same tag is found with [findDialog] and dismissed first, then the new one is shown with [showDialog].
 * Calls [phoneNumberVerificationDialogModel] to prepare the DialogModel passed to [PhoneNumberVerificationDialog]
 * @param dialogType Types are declared in [PhoneNumberVerificationDialogType]
 */
fun PhoneNumberVerificationActivity.showPhoneNumberVerificationDialog(dialogType: PhoneNumberVerificationDialogType) {
    // Dismissing synchronously with dismissNow removes any dialog under this tag before the new
    // one is added, so at most one verification dialog shows at a time. The tag must match the one
    // passed to showDialog below.
    findDialog("TAG_PHONE_NUMBER_VERIFICATION_DIALOG")?.dismissNow()

    val dialog = PhoneNumberVerificationDialog()
    val args = Bundle()
    val dialogModel = phoneNumberVerificationDialogModel(dialogType)
    // The model reaches the dialog through its arguments Bundle under ARGS_DIALOG_MODEL, so the
    // key must match what PhoneNumberVerificationDialog reads.
    args.putParcelable("ARGS_DIALOG_MODEL", dialogModel)
    dialog.arguments = args
    showDialog(dialog, "TAG_PHONE_NUMBER_VERIFICATION_DIALOG", true)
}

/**
 * [phoneNumberVerificationDialogModel] builds & returns the DialogModel used in [showPhoneNumberVerificationDialog]
 * @param dialogType Types are declared in [PhoneNumberVerificationDialogType]
 */
private fun PhoneNumberVerificationActivity.phoneNumberVerificationDialogModel(dialogType: PhoneNumberVerificationDialogType): DialogModel {
    // Resources are fetched once and shared by every string lookup in the branch taken.
    var resources: Resources = getResources()
    return when (dialogType) {
        PhoneNumberVerificationDialogType.EDITABLE_VERIFY_PHONE_NUMBER -> {
            // Three types (EDITABLE_VERIFY_PHONE_NUMBER, READ_ONLY_VERIFY_PHONE_NUMBER,
            // EDITABLE_PHONE_NUMBER) use the builder on PhoneNumberVerificationDialogType. Every
            // other type is built inline below.
            PhoneNumberVerificationDialogType.showPhoneNumberVerificationDialogModel(
                dialogType,
                resources
            )
        }
        PhoneNumberVerificationDialogType.READ_ONLY_VERIFY_PHONE_NUMBER -> {
            PhoneNumberVerificationDialogType.showPhoneNumberVerificationDialogModel(
                dialogType,
                resources
            )
        }
        /**
         * [EXIT_VERIFICATION_SCREEN] if the user tries to navigate out of the screen while verifying phone number.
         *  -Action-alternative : continue verification : dismisses the popup.
         *  -Action-secondary : cancel verification : marks the number unverified and closes the screen.
         ***/
        PhoneNumberVerificationDialogType.EXIT_VERIFICATION_SCREEN -> {
            // A null featureName is formatted into the content as an empty string, so the message
            // still builds.
            DialogModel()
                .setType(dialogType)
                .setTitle(
                    capitalizedStringFrom(
                        R.string.pbp_verify_phone_number_alert_cancel_verification_title,
                        resources
                    )
                )
                .setContent(
                    stringFrom(
                        R.string.pbp_verify_phone_number_alert_cancel_verification_content,
                        resources,
                        accountSettingsViewModel.featureName ?: ""
                    )
                )
                .setAlternativeButton(
                    uppercaseStringFrom(
                        R.string.pbp_verify_phone_number_alert_verification_continue_text,
                        resources
                    )
                )
                .setAlternativeButtonClick { hideDialog() }
                .setSecondaryButton(
                    uppercaseStringFrom(
                        R.string.pbp_verify_phone_number_alert_cancel_verification,
                        resources
                    ), true
                )
                .setSecondaryButtonClick {
                    hideDialog()
                    // The status is set to UNVERIFIED before closeScreen, so the screen closes
                    // with the number already marked unverified.
                    accountSettingsViewModel.updatePhoneNumberStatus(VerificationStatus.UNVERIFIED)
                    closeScreen(false)
                }
        }
        PhoneNumberVerificationDialogType.EDITABLE_PHONE_NUMBER -> {
            PhoneNumberVerificationDialogType.showPhoneNumberVerificationDialogModel(
                dialogType,
                resources
            )
        }

        PhoneNumberVerificationDialogType.EDITABLE_EXPIRED_CODE -> {
            DialogModel()
                .setType(dialogType)
                .setTitle(
                    capitalizedStringFrom(
                        R.string.pbp_verify_phone_number_resend_code_title,
                        resources
                    )
                )
                .setContent(
                    capitalizedStringFrom(
                        R.string.pbp_verify_phone_number_resend_code_expired_message,
                        resources
                    )
                )
                .setAlternativeButton(
                    uppercaseStringFrom(
                        R.string.pbp_verify_phone_number_resend_code_button_text,
                        resources
                    )
                )
                .setAlternativeButtonClick { processOnClick ->
                    debug("dialogType: ${dialogType.action}, processOnClick: $processOnClick", TAG)
                    // Resend runs only when processOnClick is true; otherwise the click only
                    // writes the debug line and the dialog stays open.
                    if (processOnClick) {
                        hideDialog()
                        // Each resend first hides the dialog, then refreshes the number, then
                        // requests a code with true, in that order on every resend path.
                        refreshPhoneNumber()
                        requestVerificationCode(true)
                    }
                }
                .setSecondaryButton(
                    uppercaseStringFrom(
                        R.string.pbp_verify_phone_number_alert_cancel_verification,
                        resources
                    ), true
                )
                .setSecondaryButtonClick {
                    hideDialog()
                    // This cancel calls finish() directly. Unlike EXIT_VERIFICATION_SCREEN, it
                    // does not update the phone number status.
                    finish()
                }
        }
        // The content embeds the current nationalNumber from accountSettingsViewModel, read when
        // the model is built, not when it is shown.
        PhoneNumberVerificationDialogType.READ_ONLY_EXPIRED_CODE -> {
            DialogModel()
                .setType(dialogType)
                .setTitle(
                    capitalizedStringFrom(
                        R.string.pbp_verify_phone_number_resend_code_title,
                        resources
                    )
                )
                .setContent(
                    stringFrom(
                        R.string.pbp_verify_phone_number_resend_code_expired_read_only_message,
                        resources,
                        accountSettingsViewModel.phoneNumber.value.nationalNumber
                    )
                )
                .setAlternativeButton(
                    uppercaseStringFrom(
                        R.string.pbp_verify_phone_number_resend_code_button_text,
                        resources
                    )
                )
                .setAlternativeButtonClick { processOnClick ->
                    debug(
                        "dialogType: ${dialogType.action}, processOnClick: $processOnClick",
                        TAG
                    )
                    // Unlike the editable variant, this ignores processOnClick: any click hides
                    // the dialog and requests a new code.
                    hideDialog()
                    refreshPhoneNumber()
                    requestVerificationCode(true)
                }
                .setSecondaryButton(
                    uppercaseStringFrom(
                        R.string.pbp_verify_phone_number_alert_cancel_verification,
                        resources
                    ), true
                )
                .setSecondaryButtonClick {
                    hideDialog()
                    // Same as the editable cancel: finish() with no status update.
                    finish()
                }
        }
        PhoneNumberVerificationDialogType.EDITABLE_ATTEMPT_LIMIT_REACHED -> {
            DialogModel()
                .setType(dialogType)
                .setTitle(
                    capitalizedStringFrom(
                        R.string.pbp_verify_phone_number_resend_code_title,
                        resources
                    )
                )
                .setContent(
                    capitalizedStringFrom(
                        R.string.pbp_verify_phone_number_resend_code_max_attempts_message,
                        resources
                    )
                )
                .setAlternativeButton(
                    uppercaseStringFrom(
                        R.string.pbp_verify_phone_number_resend_code_button_text,
                        resources
                    )
                )
                .setAlternativeButtonClick { processOnClick ->
                    debug("dialogType: ${dialogType.action}, processOnClick: $processOnClick", TAG)
                    // Same guard as EDITABLE_EXPIRED_CODE: nothing happens beyond logging unless
                    // processOnClick is true.
                    if (processOnClick) {
                        hideDialog()
                        refreshPhoneNumber()
                        requestVerificationCode(true)
                    }
                }
                .setSecondaryButton(
                    uppercaseStringFrom(
                        R.string.pbp_verify_phone_number_alert_cancel_verification,
                        resources
                    ), true
                )
                .setSecondaryButtonClick {
                    hideDialog()
                    // Cancel finishes the Activity without touching the verification status.
                    finish()
                }
        }
        // The content embeds the nationalNumber read at build time, as in READ_ONLY_EXPIRED_CODE.
        PhoneNumberVerificationDialogType.READ_ONLY_ATTEMPT_LIMIT_REACHED -> {
            DialogModel()
                .setType(dialogType)
                .setTitle(
                    capitalizedStringFrom(
                        R.string.pbp_verify_phone_number_resend_code_title,
                        resources
                    )
                )
                .setContent(
                    stringFrom(
                        R.string.pbp_verify_phone_number_resend_code_max_attempts_read_only_message,
                        resources,
                        accountSettingsViewModel.phoneNumber.value.nationalNumber
                    )
                )
                .setAlternativeButton(
                    uppercaseStringFrom(
                        R.string.pbp_verify_phone_number_resend_code_button_text,
                        resources
                    )
                )
                .setAlternativeButtonClick { processOnClick ->
                    debug(
                        "dialogType: ${dialogType.action}, processOnClick: $processOnClick",
                        TAG
                    )
                    // Like READ_ONLY_EXPIRED_CODE, this runs whatever processOnClick is, unlike
                    // EDITABLE_ATTEMPT_LIMIT_REACHED.
                    hideDialog()
                    refreshPhoneNumber()
                    requestVerificationCode(true)
                }
                .setSecondaryButton(
                    uppercaseStringFrom(
                        R.string.pbp_verify_phone_number_alert_cancel_verification,
                        resources
                    ), true
                )
                .setSecondaryButtonClick {
                    hideDialog()
                    // Cancel finishes the Activity without touching the verification status.
                    finish()
                }
        }
        /**
         * [EDITABLE_CHANGE_PHONE_NUMBER] if the user tries to change a verified mobile number.
         * Actions - Primary: update number (requests a new verification code);
         *         - Secondary: cancel (dismisses the popup)
         */
        PhoneNumberVerificationDialogType.EDITABLE_CHANGE_PHONE_NUMBER -> {
            DialogModel()
                .setType(dialogType)
                .setTitle(
                    capitalizedStringFrom(
                        R.string.pbp_verify_phone_number_change_title,
                        resources
                    )
                )
                .setPrimaryButton(
                    uppercaseStringFrom(
                        R.string.pbp_verify_phone_number_change_update_button_text,
                        resources
                    )
                )
                .setPrimaryButtonClick { processOnClick ->
                    debug("dialogType: ${dialogType.action}, processOnClick: $processOnClick", TAG)
                    // The update runs only when processOnClick is true.
                    if (processOnClick) {
                        hideDialog()
                        refreshPhoneNumber()
                        // This is the only resend path that passes a second true argument to
                        // requestVerificationCode; the expired and attempt-limit paths pass one.
                        requestVerificationCode(true, true)
                    }
                }
                .setSecondaryButton(
                    uppercaseStringFrom(
                        R.string.pbp_phone_number_verification_dialog_cancel_button,
                        resources
                    )
                )
                .setSecondaryButtonClick {
                    // Cancel only hides the popup; the number and its status are left as they
                    // were.
                    hideDialog()
                }
        }
        /**
         * [READ_ONLY_CHANGE_PHONE_NUMBER] if the user tries to change a mobile number that can't be changed.
         * Actions - Primary: cancel (dismisses the popup);
         ***/
        PhoneNumberVerificationDialogType.READ_ONLY_CHANGE_PHONE_NUMBER -> {
            // This has a single primary button that only hides the popup, because the number can't
            // be changed from here. The content shows the current nationalNumber.
            DialogModel()
                .setType(dialogType)
                .setTitle(
                    capitalizedStringFrom(
                        R.string.pbp_verify_phone_number_change_title,
                        resources
                    )
                )
                .setContent(
                    stringFrom(
                        R.string.pbp_verify_phone_number_change_not_allowed,
                        resources,
                        accountSettingsViewModel.phoneNumber.value.nationalNumber
                    )
                )
                .setPrimaryButton(
                    uppercaseStringFrom(
                        R.string.pbp_phone_number_verification_dialog_cancel_button,
                        resources
                    )
                )
                .setPrimaryButtonClick { hideDialog() }
        }
    }
}

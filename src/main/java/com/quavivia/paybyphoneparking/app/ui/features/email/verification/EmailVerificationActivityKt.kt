/*
 * Builds and shows the confirmation dialogs of the email verification screen as extensions on
 * EmailVerificationActivity. showEmailVerificationDialog creates an EmailVerificationDialog and
 * stores the model from getEmailVerificationDialogModel in its arguments. It then shows the
 * dialog, tagged with the dialog type's string form. getEmailVerificationDialogModel picks the
 * title, content, buttons and click handlers for each dialog type, reading the activity's
 * resources and remainingParkingSessions. The handlers call back into the activity through
 * hideDialog, refreshEmail, requestVerificationCode and finish, or chain to the exit dialog
 * through showDialog.
 */
package com.quavivia.paybyphoneparking.app.ui.features.email.verification

import android.os.Bundle

import com.quavivia.R
import com.quavivia.parking.appservices.extensions.capitalizedStringFrom
import com.quavivia.parking.appservices.extensions.debug
import com.quavivia.parking.appservices.extensions.uppercaseStringFrom
import com.quavivia.parking.appservices.logging.LogTag
import com.quavivia.paybyphoneparking.app.ui.extensions.showDialog
import com.quavivia.paybyphoneparking.app.ui.model.ui.DialogModel

/**
 * File-private tag passed to every debug call in the click handlers below.
 */
private val TAG = LogTag.EMAIL_VERIFICATION

/**
 * The model is built before the dialog is shown, so the activity's resources and session count are
 * read at call time, and the shown fragment is returned.
 */
internal fun EmailVerificationActivity.showEmailVerificationDialog(
    dialogType: EmailVerificationDialogType
): EmailVerificationDialog =
    EmailVerificationDialog().apply {
        // The model reaches the dialog through its arguments Bundle under the key
        // ARGS_DIALOG_MODEL, so DialogModel must be Parcelable for putParcelable to accept it.
        arguments = Bundle().apply {
            putParcelable(
                "ARGS_DIALOG_MODEL",
                getEmailVerificationDialogModel(dialogType)
            )
        }
    }.also { newFragment ->
        showDialog(newFragment, dialogType.toString())
    }

/**
 * Handles only EXIT_VERIFICATION_SCREEN, CHANGE_EMAIL_ADDRESS, ATTEMPT_LIMIT_REACHED and
 * EXPIRED_CODE, and any other type throws NotImplementedError.
 */
internal fun EmailVerificationActivity.getEmailVerificationDialogModel(
    dialogType: EmailVerificationDialogType
): DialogModel {
    // Read once into a local, and the !! on its first use in each branch throws a
    // NullPointerException if it is null.
    val resources = resources
    val dialogModel: DialogModel = when (dialogType) {
        EmailVerificationDialogType.EXIT_VERIFICATION_SCREEN -> DialogModel()
            .setType(dialogType)
            .setTitle(
                capitalizedStringFrom(
                    R.string.pbp_verify_email_cancel_title,
                    resources!!
                )
            )
            .setContent(
                when (remainingParkingSessions) {
                    // With 0 sessions left the cannot-park message is used. With 2, the delay
                    // message is passed through format with 2, so that string needs a matching
                    // placeholder.
                    0 -> capitalizedStringFrom(
                        R.string.pbp_verify_email_cancel_verification_cannot_park_message,
                        resources
                    )
                    else -> capitalizedStringFrom(
                        R.string.pbp_verify_email_cancel_verification_allowed_delay_message,
                        resources
                    ).format(remainingParkingSessions)
                }
            )
            .setAlternativeButton(
                uppercaseStringFrom(
                    R.string.pbp_verify_email_cancel_verify,
                    resources
                )
            )
            .setAlternativeButtonClick { hideDialog() }
            .setSecondaryButton(
                capitalizedStringFrom(
                    R.string.pbp_verify_email_cancel_title,
                    resources
                ),
                true
            )
            .setSecondaryButtonClick {
                // Hides the dialog before finishing, so confirming the exit closes the
                // verification screen.
                hideDialog()
                finish()
            }
        // This branch sets no content text, and its primary click receives a Boolean that the
        // handler reads as whether the email changed.
        EmailVerificationDialogType.CHANGE_EMAIL_ADDRESS -> DialogModel()
            .setType(dialogType)
            .setTitle(
                capitalizedStringFrom(
                    R.string.pbp_verify_email_change_title,
                    resources!!
                )
            )
            .setPrimaryButton(
                uppercaseStringFrom(
                    R.string.pbp_verify_email_change_update,
                    resources
                )
            )
            .setPrimaryButtonClick { emailChanged ->
                debug(
                    message = "dialogType: ${dialogType.action}, " +
                              "emailChanged: $emailChanged",
                    tag = TAG
                )
                // The dialog is hidden in both cases, so cancelling the edit just closes it.
                hideDialog()
                // Only a changed email refreshes it and requests a new code, and an unchanged one
                // leaves the current code in place.
                if (emailChanged) {
                    refreshEmail()
                    requestVerificationCode(true)
                }
            }
            .setSecondaryButton(
                uppercaseStringFrom(
                    R.string.pbp_verify_email_change_cancel,
                    resources
                )
            )
            .setSecondaryButtonClick { hideDialog() }
        // This branch and EXPIRED_CODE share the same title and buttons and differ only in their
        // content string.
        EmailVerificationDialogType.ATTEMPT_LIMIT_REACHED -> DialogModel()
            .setType(dialogType)
            .setTitle(
                capitalizedStringFrom(
                    R.string.pbp_verify_email_resend_code_title,
                    resources!!
                )
            )
            .setContent(
                capitalizedStringFrom(
                    R.string.pbp_verify_email_resend_code_max_attempts_message,
                    resources
                )
            )
            .setAlternativeButton(
                uppercaseStringFrom(
                    R.string.pbp_verify_email_resend_code_email,
                    resources
                )
            )
            .setAlternativeButtonClick { emailChanged ->
                debug(
                    message = "dialogType: ${dialogType.action}, " +
                              "emailChanged: $emailChanged",
                    tag = TAG
                )
                // Unlike the change-address dialog, resending always refreshes the email and
                // requests a new code, ignoring the emailChanged flag it logs.
                hideDialog()
                refreshEmail()
                requestVerificationCode(true)
            }
            .setSecondaryButton(
                capitalizedStringFrom(
                    R.string.pbp_verify_email_cancel_title,
                    resources
                ),
                true
            )
            .setSecondaryButtonClick {
                // Cancel does not hide this dialog itself but opens the exit confirmation, whose
                // own buttons then either return to verifying or finish the screen.
                showDialog(EmailVerificationDialogType.EXIT_VERIFICATION_SCREEN)
            }
        EmailVerificationDialogType.EXPIRED_CODE -> DialogModel()
            .setType(dialogType)
            .setTitle(
                capitalizedStringFrom(
                    R.string.pbp_verify_email_resend_code_title,
                    resources!!
                )
            )
            .setContent(
                capitalizedStringFrom(
                    R.string.pbp_verify_email_resend_code_expired_message,
                    resources
                )
            )
            .setAlternativeButton(
                uppercaseStringFrom(
                    R.string.pbp_verify_email_resend_code_email,
                    resources
                )
            )
            .setAlternativeButtonClick { emailChanged ->
                debug(
                    message = "dialogType: ${dialogType.action}, " +
                              "emailChanged: $emailChanged",
                    tag = TAG
                )
                hideDialog()
                refreshEmail()
                requestVerificationCode(true)
            }
            .setSecondaryButton(
                capitalizedStringFrom(
                    R.string.pbp_verify_email_cancel_title,
                    resources
                ),
                true
            )
            .setSecondaryButtonClick {
                // Chains to the exit confirmation the same way as the attempt-limit dialog.
                showDialog(EmailVerificationDialogType.EXIT_VERIFICATION_SCREEN)
            }
        else -> throw NotImplementedError(
            "No implementation of $dialogType in EmailVerificationActivity"
        )
    }

    return dialogModel
}

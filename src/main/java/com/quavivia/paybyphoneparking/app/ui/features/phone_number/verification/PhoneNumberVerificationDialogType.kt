/*
 * Maps each verification dialog kind to its action and builds the DialogModel shown for it. Every
 * model gets the same title. EDITABLE_PHONE_NUMBER gets the SMS opt-in buttons and text. Every
 * other kind gets cancel and verify buttons: the editable-verify text takes the feature name, and
 * each remaining kind shows a message naming the feature and the number, with the number in bold.
 */
package com.quavivia.paybyphoneparking.app.ui.features.phone_number.verification

import android.content.res.Resources
import com.quavivia.R
import com.quavivia.parking.appservices.extensions.stringFrom
import com.quavivia.paybyphoneparking.app.ui.model.ui.DialogContent
import com.quavivia.paybyphoneparking.app.ui.model.ui.DialogModel

/**
 * EXIT_VERIFICATION_SCREEN is the only kind mapped to NONE, so it is the only one whose action
 * reports isPhoneNumberAction as false.
 */
enum class PhoneNumberVerificationDialogType(val action: PhoneNumberVerificationDialogAction) {
    EXIT_VERIFICATION_SCREEN(PhoneNumberVerificationDialogAction.NONE),
    EDITABLE_VERIFY_PHONE_NUMBER(PhoneNumberVerificationDialogAction.EDITABLE_VERIFY_PHONE_NUMBER),
    READ_ONLY_VERIFY_PHONE_NUMBER(PhoneNumberVerificationDialogAction.READ_ONLY_VERIFY_PHONE_NUMBER),
    EDITABLE_CHANGE_PHONE_NUMBER(PhoneNumberVerificationDialogAction.EDITABLE_CHANGE_PHONE_NUMBER),
    READ_ONLY_CHANGE_PHONE_NUMBER(PhoneNumberVerificationDialogAction.READ_ONLY_CHANGE_PHONE_NUMBER),
    EDITABLE_EXPIRED_CODE(PhoneNumberVerificationDialogAction.EDITABLE_EXPIRED_CODE),
    READ_ONLY_EXPIRED_CODE(PhoneNumberVerificationDialogAction.READ_ONLY_EXPIRED_CODE),
    EDITABLE_ATTEMPT_LIMIT_REACHED(PhoneNumberVerificationDialogAction.EDITABLE_ATTEMPT_LIMIT_REACHED),
    READ_ONLY_ATTEMPT_LIMIT_REACHED(PhoneNumberVerificationDialogAction.READ_ONLY_ATTEMPT_LIMIT_REACHED),
    EDITABLE_PHONE_NUMBER(PhoneNumberVerificationDialogAction.EDITABLE_PHONE_NUMBER);

    companion object {
        fun showPhoneNumberVerificationDialogModel(
            dialogType: PhoneNumberVerificationDialogType,
            resources: Resources,
            featureName: String = "",
            nationalPhoneNumber: String = ""
        ): DialogModel {
            val model = DialogModel()
                .setType(dialogType)
                .setTitle(stringFrom(R.string.pbp_phone_number_verification_dialog_title, resources))

            if (dialogType == EDITABLE_PHONE_NUMBER) {
                model.setSecondaryButton(stringFrom(R.string.pbp_sms_opt_in_dialog_not_now, resources))
                    .setAlternativeButton(stringFrom(R.string.pbp_sms_opt_in_dialog_turn_on, resources))
                    .setContent(stringFrom(R.string.pbp_sms_opt_in_dialog_no_verification_content, resources))
            } else {
                // Every kind other than EDITABLE_PHONE_NUMBER, including EXIT_VERIFICATION_SCREEN,
                // takes this branch and gets the cancel and verify buttons.
                model.setSecondaryButton(
                    stringFrom(R.string.pbp_phone_number_verification_dialog_cancel_button, resources)
                ).setAlternativeButton(
                    stringFrom(R.string.pbp_phone_number_verification_dialog_verify_button, resources)
                )

                // Only EDITABLE_VERIFY_PHONE_NUMBER uses the plain editable text; the other
                // editable kinds, such as EDITABLE_EXPIRED_CODE, get the bold-number message
                // below.
                if (dialogType == EDITABLE_VERIFY_PHONE_NUMBER) {
                    model.setContent(
                        stringFrom(
                            R.string.pbp_editable_phone_number_verification_dialog_content,
                            resources,
                            featureName
                        )
                    )
                } else {
                    // read-only scenario, the phone number is bolded
                    val fullMessage = resources.getString(R.string.pbp_read_only_phone_number_verification_dialog_content)
                        .format(featureName, nationalPhoneNumber)
                    // The bold range starts where the number first appears in the formatted
                    // message; for "Verify 5551234 for X" the span covers characters 7 to 14.
                    val startIndex = fullMessage.indexOf(nationalPhoneNumber)

                    model.setContent(
                        DialogContent(
                            content = fullMessage,
                            boldStart = startIndex,
                            boldEnd = startIndex + nationalPhoneNumber.length,
                            typeface = DialogContent.TypeFace.BOLD,
                        )
                    )
                }
            }
            return model
        }
    }
}

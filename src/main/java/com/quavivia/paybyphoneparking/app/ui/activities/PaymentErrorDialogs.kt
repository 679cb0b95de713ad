/*
 * Two alert dialogs for a failed payment, built the same way. Both use one title and put the
 * dismiss text on the primary button, which runs the caller's close lambda. The second action sits
 * on the alternative button and runs the caller's other lambda.
 */
package com.quavivia.paybyphoneparking.app.ui.activities

import androidx.fragment.app.FragmentActivity
import com.quavivia.R
import com.quavivia.paybyphoneparking.app.ui.extensions.showGenericAlertDialog
import com.quavivia.paybyphoneparking.app.ui.model.ui.DialogModel

/** The payment with the phone bill failed: close, or change the payment method. */
fun showMnoPaymentError(context: FragmentActivity, closeButtonClicked: () -> Unit, changePaymentMethodClicked: () -> Unit) {
    // Unlike the dialog below, the message here is a fixed string resource, not text from the
    // caller, and the second action offers a change of payment method.
    context.showGenericAlertDialog(
        DialogModel()
            .setTitle(context.getString(R.string.pbp_payment_failed_title))
            .setContent(context.getString(R.string.pbp_payment_failed_with_phone_bill))
            .setPrimaryButton(context.getString(R.string.pbp_sca_modal_dismiss))
            .setAlternativeButton(context.getString(R.string.pbp_confirm_parking_swap_payment_method_message))
            .setPrimaryButtonClick { closeButtonClicked() }
            .setAlternativeButtonClick { changePaymentMethodClicked() }
    )
}

/** The payment failed with [description]: close, or try again. */
fun showPaymentFailedError(context: FragmentActivity, description: String, closeButtonClicked: () -> Unit, tryAgainClicked: () -> Unit) {
    // [description] is shown as given, so the caller picks the wording. Retrying is left entirely
    // to tryAgainClicked.
    context.showGenericAlertDialog(
        DialogModel()
            .setTitle(context.getString(R.string.pbp_payment_failed_title))
            .setContent(description)
            .setPrimaryButton(context.getString(R.string.pbp_sca_modal_dismiss))
            .setAlternativeButton(context.getString(R.string.pbp_payment_failed_try_again))
            .setPrimaryButtonClick { closeButtonClicked() }
            .setAlternativeButtonClick { tryAgainClicked() }
    )
}

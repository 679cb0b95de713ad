/*
 * Callback for cancelling the phone-number-required dialog: it tells the trigger it was cancelled,
 * then closes the dialog.
 */
package com.quavivia.paybyphoneparking.app.ui.features.parking.payment.ui

import com.quavivia.paybyphoneparking.app.ui.features.phone_number.verification.PhoneNumberVerificationDialog
import com.quavivia.paybyphoneparking.app.ui.viewmodels.interfaces.IPhoneNumberDuringParkingDelegate

internal class PhoneNumberRequiredCancelCallback(
    private val details: IPhoneNumberDuringParkingDelegate.SmsUiTrigger.ShowPhoneNumberRequiredDialog,
    private val dialog: PhoneNumberVerificationDialog,
) : (Boolean) -> Unit {
    /**
     * The confirmed flag is ignored, so cancellation is reported and the dialog dismissed on every
     * call.
     */
    override fun invoke(confirmed: Boolean) {
        details.onCancel()
        dialog.dismiss()
    }
}

/*
 * Callback run when the phone-number-required dialog reports a result; it reports the saved number
 * and closes the dialog.
 */
package com.quavivia.paybyphoneparking.app.ui.features.parking.payment.ui

import com.quavivia.paybyphoneparking.app.ui.features.phone_number.verification.PhoneNumberVerificationDialog
import com.quavivia.paybyphoneparking.app.ui.viewmodels.interfaces.IPhoneNumberDuringParkingDelegate

internal class PhoneNumberRequiredSavedCallback(
    private val details: IPhoneNumberDuringParkingDelegate.SmsUiTrigger.ShowPhoneNumberRequiredDialog,
    private val dialog: PhoneNumberVerificationDialog,
) : (Boolean) -> Unit {
    override fun invoke(confirmed: Boolean) {
        // When confirmed is false nothing happens, so the dialog stays open.
        if (confirmed) {
            details.onPhoneNumberSaved()
            dialog.dismiss()
        }
    }
}

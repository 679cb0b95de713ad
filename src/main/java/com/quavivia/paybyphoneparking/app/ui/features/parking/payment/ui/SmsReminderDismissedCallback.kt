/*
 * Callback for the SMS reminder dialog's dismiss action, holding the dialog through a shared
 * mutable reference.
 */
package com.quavivia.paybyphoneparking.app.ui.features.parking.payment.ui

import com.quavivia.paybyphoneparking.app.ui.features.parking.SmsReminderDialog
import com.quavivia.paybyphoneparking.app.ui.viewmodels.interfaces.IPhoneNumberDuringParkingDelegate
import kotlin.jvm.internal.Ref

internal class SmsReminderDismissedCallback(
    private val smsReminderDialog: Ref.ObjectRef<SmsReminderDialog?>,
    private val details: IPhoneNumberDuringParkingDelegate.SmsUiTrigger.ShowSmsReminderDialog,
) : (Boolean) -> Unit {
    override fun invoke(confirmed: Boolean) {
        // The reference is read at call time and may be null; the dialog closes whether or not the
        // action was confirmed.
        smsReminderDialog.element?.dismiss()
        if (confirmed) {
            details.onClickSmsRemindersDismissed()
        }
    }
}

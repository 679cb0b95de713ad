/*
 * Callback for the SMS reminder dialog's enable action; it closes the dialog held in a shared
 * reference and reports enabling.
 */
package com.quavivia.paybyphoneparking.app.ui.features.parking.payment.ui

import com.quavivia.paybyphoneparking.app.ui.features.parking.SmsReminderDialog
import com.quavivia.paybyphoneparking.app.ui.viewmodels.interfaces.IPhoneNumberDuringParkingDelegate
import kotlin.jvm.internal.Ref

internal class SmsReminderEnabledCallback(
    private val smsReminderDialog: Ref.ObjectRef<SmsReminderDialog?>,
    private val details: IPhoneNumberDuringParkingDelegate.SmsUiTrigger.ShowSmsReminderDialog,
) : (Boolean) -> Unit {
    override fun invoke(confirmed: Boolean) {
        smsReminderDialog.element?.dismiss()
        // Reporting happens only when confirmed; otherwise the dialog just closes.
        if (confirmed) {
            details.onClickSmsRemindersEnabled()
        }
    }
}

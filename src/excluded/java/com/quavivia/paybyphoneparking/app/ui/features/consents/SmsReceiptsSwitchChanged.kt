/*
 * Handles the SMS receipts switch. Each toggle writes the new value into the shared MutableState,
 * hands that state to the account settings view model, and records consent for the receipts
 * purpose.
 */
package com.quavivia.paybyphoneparking.app.ui.features.consents

import androidx.compose.runtime.MutableState
import com.quavivia.parking.appservices.enumerations.ConsentPurposeEnum

class SmsReceiptsSwitchChanged(private val onSwitchChanged: MutableState<Boolean>,
                               private val activity: NotificationsActivity,
                               private val smsReceiptsPurpose: ConsentPurposeEnum,): (Boolean) -> Unit {
    override operator fun invoke(switchChangedToState: Boolean) {
        onSwitchChanged.value = switchChangedToState
        activity.accountSettingsViewModel.setSmsReceiptsChecked(onSwitchChanged)
        // Consent is sent on every call, even when the value did not change, and consentSource
        // comes from outside this class.
        activity.consentsViewModel.consentTo(
            smsReceiptsPurpose,
            onSwitchChanged.value,
            consentSource)
    }
}

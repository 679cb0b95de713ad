/*
 * Handles the SMS reminders switch. Each toggle updates the shared MutableState and the account
 * settings view model, and it records consent for the reminders purpose only when the new value
 * differs from the card's checked flag.
 */
package com.quavivia.paybyphoneparking.app.ui.features.consents

import androidx.compose.runtime.MutableState
import com.quavivia.parking.appservices.enumerations.ConsentPurposeEnum
import com.quavivia.paybyphoneparking.app.ui.composables.CardAttrs

class SmsRemindersSwitchChanged(private val onSwitchChanged: MutableState<Boolean>,
                                private val activity: NotificationsActivity,
                                private val smsRemindersCardAttrs: CardAttrs,
                                private val smsRemindersPurpose: ConsentPurposeEnum,) : (Boolean) -> Unit {
    override operator fun invoke(switchChangedToState: Boolean) {
        onSwitchChanged.value = switchChangedToState
        activity.accountSettingsViewModel.setSmsRemindersChecked(onSwitchChanged)

        // Example: when checked is true and the switch is set to true, nothing is sent. When the
        // switch is set to false, the code calls consentTo(purpose, false, consentSource).
        if (smsRemindersCardAttrs.checked != switchChangedToState) {
            activity.consentsViewModel.consentTo(smsRemindersPurpose, onSwitchChanged.value, consentSource)
        }
    }
}

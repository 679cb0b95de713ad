/*
 * Turns each emitted consent list into the SMS consent controls. It picks the reminders consent
 * and the receipts consent, logs both, and passes them to the binding's applyConsents. Each
 * consent is passed alongside the fragment's matching update callback.
 */
package com.quavivia.paybyphoneparking.app.ui.features.parking.payment.ui

import com.quavivia.parking.appservices.database.entities.consent.UserConsentWithMetaData
import com.quavivia.parking.appservices.enumerations.ConsentPurposeEnum
import com.quavivia.parking.appservices.logging.LogTag
import com.quavivia.parking.appservices.utilities.QuaviViaLogger
import com.quavivia.paybyphoneparking.app.ui.fragments.parkingflow.applyConsents

import kotlinx.coroutines.flow.FlowCollector

class ConsentsStateCollector(
    private val fragment: ConfirmParkingDetailsFragment
) : FlowCollector<List<UserConsentWithMetaData>> {
    override suspend fun emit(consents: List<UserConsentWithMetaData>) {
        // Only the first match per purpose is used, so later duplicates are ignored. Either value
        // is null when no consent with that purpose is present, including for an empty list.
        val reminders =
            consents.firstOrNull { it.purposeEnum() == ConsentPurposeEnum.SmsReminders }
        val receipts =
            consents.firstOrNull { it.purposeEnum() == ConsentPurposeEnum.SmsReceipts }
        QuaviViaLogger.debugLog(LogTag.SMS_OPT_IN, "Consents -> reminders=$reminders, receipts=$receipts")

        // Arguments alternate consent then callback: reminders go with updateSmsReminderConsent
        // and receipts with updateSmsConfirmationConsent, so swapping them would cross-wire the
        // two toggles.
        fragment.binding.applyConsents(
            reminders,
            fragment.updateSmsReminderConsent,
            receipts,
            fragment.updateSmsConfirmationConsent
        )
    }
}

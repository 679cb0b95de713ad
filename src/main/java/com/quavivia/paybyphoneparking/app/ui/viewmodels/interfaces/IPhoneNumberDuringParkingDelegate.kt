/*
 * Declares the contract types that a delegate uses to prompt for a phone number and SMS reminders
 * during parking. SmsUiTrigger describes single UI actions, SmsUiState holds whether the opt-in
 * shows, and ParkingSessionDetails supplies the session data.
 */
package com.quavivia.paybyphoneparking.app.ui.viewmodels.interfaces

import com.quavivia.parking.appservices.database.entities.core.Location
import com.quavivia.parking.appservices.database.entities.core.ParkingQuote
import com.quavivia.parking.appservices.database.entities.core.ParkingSession
import com.quavivia.parking.appservices.database.entities.core.RateOption
import com.quavivia.parking.appservices.enumerations.ConsentPurposeEnum
import com.quavivia.paybyphoneparking.appservices.enumerations.ParkingPurchaseModeEnum
import com.quavivia.parking.appservices.enumerations.VerificationTriggerSource

interface IPhoneNumberDuringParkingDelegate {

    /**
     * Sealed, so a `when` over the triggers can be exhaustive. Dialog variants carry callbacks for
     * the user's choice.
     */
    sealed class SmsUiTrigger {
        object None : SmsUiTrigger()

        object RefreshConsent : SmsUiTrigger()
        object RefreshConsentAndReQuote : SmsUiTrigger()

        /**
         * The callbacks are data class properties, so two triggers with equal text but different
         * lambda instances compare unequal.
         */
        data class ShowSmsReminderDialog(
            val nationalNumber: String,
            val countryCode: String,
            val isEditable: Boolean,
            val onClickSmsRemindersEnabled: () -> Unit,
            val onClickSmsRemindersDismissed: () -> Unit,
        ) : SmsUiTrigger()

        data class ShowPhoneNumberRequiredDialog(
            val nationalNumber: String,
            val country: String,
            val countryCode: String,
            val isEditable: Boolean,
            val purpose: ConsentPurposeEnum,
            val purposeDisplayName: String,
            val isVerificationRequired: Boolean,
            val onCancel: () -> Unit,
            val onPhoneNumberSaved: () -> Unit,
        ) : SmsUiTrigger()

        /**
         * The cause is nullable, so an error trigger can carry no throwable.
         */
        data class Error(val throwable: Throwable?) : SmsUiTrigger()

        data class LaunchPhoneNumberVerification(
            val isEditable: Boolean,
            val purpose: ConsentPurposeEnum,
            val purposeDisplayName: String,
            val source: VerificationTriggerSource,
        ) : SmsUiTrigger()
    }


    data class SmsUiState(
        val showSmsOptIn: Boolean,
    )

    /**
     * Only location and rateOption may be null.
     */
    interface ParkingSessionDetails {
        val parkingPurchaseMode: ParkingPurchaseModeEnum
        val parkingSession: ParkingSession
        val location: Location?
        val rateOption: RateOption?
        val quote: ParkingQuote

        /**
         * Fails with IllegalArgumentException when rateOption is null. Callers must only use it
         * where a rate option has been chosen.
         */
        fun requireRateOption(): RateOption {
            // Copying to a local reads the property once and lets the smart cast to non-null
            // apply.
            val rateOption = rateOption
            requireNotNull(rateOption) {"requireRateOption is null"}
            return rateOption
        }
    }
}

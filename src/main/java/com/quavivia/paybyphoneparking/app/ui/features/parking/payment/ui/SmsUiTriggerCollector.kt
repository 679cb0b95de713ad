/*
 * Routes each SMS UI trigger to a fragment action: a reminder or phone-number-required dialog,
 * phone number verification, a consent refresh, or a refresh with re-quote. Every trigger is
 * logged and cleared on the view model before it is dispatched.
 */
package com.quavivia.paybyphoneparking.app.ui.features.parking.payment.ui

import com.quavivia.R
import com.quavivia.parking.appservices.logging.LogTag
import com.quavivia.parking.appservices.utilities.QuaviViaLogger
import com.quavivia.paybyphoneparking.app.ui.extensions.showError
import com.quavivia.paybyphoneparking.app.ui.viewmodels.interfaces.IPhoneNumberDuringParkingDelegate.SmsUiTrigger

import kotlinx.coroutines.flow.FlowCollector

class SmsUiTriggerCollector(
    private val fragment: ConfirmParkingDetailsFragment
) : FlowCollector<SmsUiTrigger> {
    override suspend fun emit(trigger: SmsUiTrigger) {
        QuaviViaLogger.debugLog(LogTag.SMS_OPT_IN, "smsUiTrigger -> $trigger")
        // The trigger is cleared before its action runs, for None as well, so the view model stops
        // holding it while the fragment handles it.
        fragment.viewModel.clearSmsUiTrigger()

        when (trigger) {
            is SmsUiTrigger.ShowSmsReminderDialog ->
                fragment.showSmsReminderDialog(trigger)
            is SmsUiTrigger.ShowPhoneNumberRequiredDialog ->
                fragment.showPhoneNumberRequiredDialog(trigger)
            is SmsUiTrigger.LaunchPhoneNumberVerification ->
                fragment.launchPhoneNumberVerification(trigger)
            // None is a no-op, and it is still logged and cleared above.
            SmsUiTrigger.None -> Unit
            is SmsUiTrigger.Error -> {
                // An error first refreshes consent so the controls reload their state, then shows
                // the generic unknown-errors message rather than any details of the error.
                fragment.refreshConsent()
                showError(fragment.requireActivity(), fragment.resources.getString(R.string.pbp_ExceptionMessageForUnknownErrors))
            }
            SmsUiTrigger.RefreshConsent -> fragment.refreshConsent()
            SmsUiTrigger.RefreshConsentAndReQuote -> fragment.refreshConsentAndReQuote()
        }
    }
}

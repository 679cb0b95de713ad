/*
 * Error callback for SMS receipts verification that hands the exception, with the activity, to the
 * shared helper that shows phone verification errors.
 */
package com.quavivia.paybyphoneparking.app.ui.features.consents

import com.quavivia.paybyphoneparking.app.ui.features.phone_number.verification.PhoneNumberVerificationHelper

class SmsReceiptsVerificationErrorHandler(private val activity: NotificationsActivity): (Exception) -> Unit {
    override operator fun invoke(exception: Exception) {
        PhoneNumberVerificationHelper.showPhoneNumberVerificationError(activity, exception)
    }
}

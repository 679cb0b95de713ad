package com.quavivia.parking.appservices.services.consents

import com.quavivia.parking.appservices.database.entities.core.UserAccount
import com.quavivia.parking.appservices.database.entities.core.UserAccountPreferences
import com.quavivia.parking.appservices.database.entities.core.applyUserAccountIdThenSave

/**
 * If `consent == true` then text reminders, text receipts and email receipts are turned off in the
 * provided [userAccountPreferences], which are then saved for the [guestUserAccount].
 */
class ConsentServiceConsentToSmsReminderForGuestUser(
    private val userAccountPreferences: UserAccountPreferences,
    private val guestUserAccount: UserAccount
) : (Boolean) -> Unit {
    /**
     * When consent is false nothing changes and nothing is saved.
     */
    override fun invoke(consent: Boolean) {
        if (consent) {
            userAccountPreferences.sendTextReminders = false
            userAccountPreferences.sendTextReceipts = false
            userAccountPreferences.sendEmailReceipts = false

            // The three flags set above are persisted only through this save, which also applies
            // the guest account's id.
            applyUserAccountIdThenSave(
                entity = userAccountPreferences,
                userAccount = guestUserAccount
            )
        }
    }
}

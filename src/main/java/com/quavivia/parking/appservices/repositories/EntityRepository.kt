/*
 * Fills in an account's receipt and reminder preferences from the given values. It starts from the
 * row already in the app database, or from a new one keyed by the account id.
 */
package com.quavivia.parking.appservices.repositories

import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.parking.appservices.database.entities.core.UserAccountPreferences

/**
 * Builds account entities against the app's database ([AndroidClientContext.database]).
 */
class EntityRepository : IEntityRepository {

    override fun createNewUserAccountPreferencesWithEmail(
        userAccountId: String,
        email: String,
        emailOnPayments: Boolean,
        smsOnPayments: Boolean,
        smsOnPromotions: Boolean
    ): UserAccountPreferences {
        // Reusing the stored row keeps any fields not set below. The object is changed in memory
        // only.
        val preferences = AndroidClientContext.database.userAccountPreferencesDao().userAccountPreferences(userAccountId)
            ?: UserAccountPreferences(userAccountId)
        return preferences.apply {
            this.email = email
            sendEmailReceipts = emailOnPayments
            sendTextReceipts = smsOnPayments
            // The promotions flag lands in the text-reminders field.
            sendTextReminders = smsOnPromotions
        }
    }
}

package com.quavivia.parking.appservices.repositories

import com.quavivia.parking.appservices.database.entities.core.UserAccountPreferences

/**
 * Builds the local entities that belong to an account.
 */
interface IEntityRepository {

    /**
     * The account's receipt and reminder preferences with these values: the stored row updated,
     * or a new one. Nothing is written; the caller saves it.
     */
    fun createNewUserAccountPreferencesWithEmail(
        userAccountId: String,
        email: String,
        emailOnPayments: Boolean,
        smsOnPayments: Boolean,
        smsOnPromotions: Boolean
    ): UserAccountPreferences
}

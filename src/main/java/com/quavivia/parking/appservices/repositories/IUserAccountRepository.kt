package com.quavivia.parking.appservices.repositories

import com.quavivia.parking.appservices.database.entities.core.UserAccount

/**
 * Finds and creates the app's local user accounts (the UserAccount table).
 */
interface IUserAccountRepository {

    fun findUserAccountById(userAccountId: String): UserAccount?

    /** The account the app works for, or null when nobody is logged in. */
    fun findLoggedInUserAccount(): UserAccount?

    /** Finds an account by its phone number. */
    fun findUserAccountByAccount(phoneNumber: String): UserAccount?

    /**
     * Returns the account with this id, cleared if it already exists; an account without a phone
     * number is a guest.
     */
    fun createNewUserAccountWithId(userAccountId: String, phoneNumber: String): UserAccount

    /** Returns the account with this id, cleared if it already exists, without a phone number. */
    fun createNewUserAccountWithId(userAccountId: String): UserAccount
}

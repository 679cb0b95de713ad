package com.quavivia.parking.appservices.repositories

import com.quavivia.parking.appservices.database.entities.core.UserAccount

/** The local UserAccount rows. */
interface IUserAccountRepository {
    fun findUserAccountById(userAccountId: String): UserAccount?
    fun findLoggedInUserAccount(): UserAccount?
    fun findUserAccountByAccount(phoneNumber: String): UserAccount?
    fun createNewUserAccountWithId(userAccountId: String, phoneNumber: String): UserAccount
    fun createNewUserAccountWithId(userAccountId: String): UserAccount
}

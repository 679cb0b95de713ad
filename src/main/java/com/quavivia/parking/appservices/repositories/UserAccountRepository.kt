/*
 * Reads and creates UserAccount rows through the DAO of the QuaviViaDatabase passed in. Each
 * lookup hands one DAO query's nullable result straight back. Both create methods look the id up
 * first, so a repeated call with the same id reuses the stored account instead of building a
 * second one.
 */
package com.quavivia.parking.appservices.repositories

import com.quavivia.parking.appservices.database.database.QuaviViaDatabase
import com.quavivia.parking.appservices.database.entities.core.UserAccount

class UserAccountRepository(private val db: QuaviViaDatabase) : IUserAccountRepository {
    override fun findUserAccountById(userAccountId: String): UserAccount? {
        return db.userAccountDao().findByUserAccountId(userAccountId)
    }

    /**
     * Only this lookup locks on the repository instance, so concurrent calls to it run one at a
     * time, while the other methods take no lock.
     */
    @Synchronized
    override fun findLoggedInUserAccount(): UserAccount? {
        return db.userAccountDao().getLoggedInUserAccount()
    }

    override fun findUserAccountByAccount(phoneNumber: String): UserAccount? {
        return db.userAccountDao().findByAccountNumber(phoneNumber)
    }

    override fun createNewUserAccountWithId(
        userAccountId: String, phoneNumber: String
    ): UserAccount {
        // An existing account is kept, passed through clearExistingValues and returned without a
        // save call here. The phoneNumber argument is applied only when a new account is built.
        var userAccount = findUserAccountById(userAccountId)
        if (userAccount != null) {
            userAccount.clearExistingValues()
        } else {
            // An empty phone number marks the account as a guest: "" gives isGuest = true.
            userAccount = UserAccount(
                userAccountId = userAccountId,
                email = "",
                isLoggedIn = false,
                phoneNumber = phoneNumber,
                isGuest = phoneNumber.isEmpty()
            )
            userAccount.save(isAnonymous = true)
        }

        return userAccount
    }

    /**
     * With no phone number, phoneNumber is empty and isGuest stays false, unlike the overload
     * above when it is given "".
     */
    override fun createNewUserAccountWithId(
        userAccountId: String
    ): UserAccount {
        // Same flow as the overload above, so an existing account is returned after
        // clearExistingValues whatever guest state it had.
        var userAccount = findUserAccountById(userAccountId)
        if (userAccount != null) {
            userAccount.clearExistingValues()
        } else {
            userAccount = UserAccount(
                userAccountId = userAccountId,
                email = "",
                isLoggedIn = false,
                phoneNumber = "",
                isGuest = false
            )
            userAccount.save(isAnonymous = true)
        }

        return userAccount
    }
}

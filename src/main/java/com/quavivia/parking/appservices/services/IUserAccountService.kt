package com.quavivia.parking.appservices.services

import com.quavivia.parking.appservices.database.entities.core.UserAccount
import com.quavivia.parking.appservices.database.entities.core.UserAccountPreferences
import com.quavivia.parking.appservices.exceptions.QuaviViaException
import com.quavivia.paybyphoneparking.appservices.model.other.CurrentLocationDetails
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow

/** The account the app works for: the local copy, its preferences, and signing in and out. */
interface IUserAccountService {

    /** The logged-in account from the local database, or null when nobody is logged in. */
    fun getUserAccount_fromLocalCache(): UserAccount?

    /** Same as [getUserAccount_fromLocalCache], read on [ioDispatcher]. */
    suspend fun getLoggedInUserAccount(ioDispatcher: CoroutineDispatcher): UserAccount?

    @Throws(QuaviViaException::class)
    fun requireUserAcccountFromLocalCache(): UserAccount

    @Throws(QuaviViaException::class)
    fun getCachedUserAccountOrThrow(): UserAccount

    fun getUserAccountId(): String

    fun isRegisteredUser(): Boolean

    /** Whether the signed-in account is a guest's. */
    val isGuestUser: Boolean get() = getUserAccount_fromLocalCache()?.isGuest == true

    /** The logged-in account's preferences; a new, unsaved set when it has none yet. */
    fun getUserAccountPreferences(): UserAccountPreferences

    fun updateUserAccountPreferencesEmailBlocking(userAccount: UserAccount, email: String)

    val currentLocationDetails: CurrentLocationDetails?

    fun loginWithAccountPhoneNumber(accountPhoneNumber: String, password: String): Flow<UserAccount?>

    fun registerGuestUserAccount(recaptchaToken: String): Flow<UserAccount?>

    fun registerUserAccountPhoneNumber(
        phoneNumber: String,
        password: String,
        contactEmail: String,
        enableSmsReminder: Boolean?,
        recaptchaToken: String
    ): Flow<UserAccount?>

    fun upgradeGuestAccount(phoneNumber: String, contactEmail: String, password: String): Flow<UserAccount?>

    fun logoutUserAccount(userAccountId: String): Flow<Unit?>

    fun syncVehiclesOnlyOnce(onSyncVehiclesCallback: (Boolean) -> Unit, forceSync: Boolean)
}

/*
 * Answers account questions from the logged-in row the repository finds, and reads and writes that
 * account's preferences in the database behind the client context. Sign-in, registration, guest
 * upgrade, logout and vehicle work are handed to the profile service as Flows.
 * flowOn(ioDispatcher) runs their upstream on that dispatcher while collection stays in the
 * caller's context. Vehicle sync is remembered in one flag, so it runs once unless forced.
 */
package com.quavivia.parking.appservices.services

import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.parking.appservices.database.entities.core.UserAccount
import com.quavivia.parking.appservices.database.entities.core.UserAccountPreferences
import com.quavivia.parking.appservices.database.entities.core.Vehicle
import com.quavivia.parking.appservices.exceptions.QuaviViaException
import com.quavivia.parking.appservices.repositories.IUserAccountRepository
import com.quavivia.parking.appservices.services.profile.INewProfileService
import com.quavivia.paybyphoneparking.appservices.dto.app.SupportedCountryDTO
import com.quavivia.paybyphoneparking.appservices.enumerations.ProvinceStatesEnum
import com.quavivia.paybyphoneparking.appservices.enumerations.VehicleTypeEnum
import com.quavivia.paybyphoneparking.appservices.model.other.CurrentLocationDetails
import com.quavivia.paybyphoneparking.appservices.repositories.ICredentialStoreRepository
import com.quavivia.paybyphoneparking.appservices.utilities.SystemUtils
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The account the app works for. The local copy is the logged-in row of the Room database;
 * signing in, registering and signing out go through the profile service.
 */
class UserAccountService(
    private val credentialStoreRepository: ICredentialStoreRepository,
    private val userAccountRepository: IUserAccountRepository,
    private val newProfileService: INewProfileService,
    private val ioDispatcher: CoroutineDispatcher
) : IUserAccountService {

    /** As the app's Hilt graph builds it; the defaults and business accounts are reached through the client context. */
    constructor(
        credentialStoreRepository: ICredentialStoreRepository,
        userAccountRepository: IUserAccountRepository,
        userDefaultsRepository: com.quavivia.parking.appservices.repositories.IUserDefaultsRepository,
        newProfileService: INewProfileService,
        corporateAccountsService: com.quavivia.parking.appservices.services.corporate.ICorpAccountsService,
        ioDispatcher: CoroutineDispatcher
    ) : this(credentialStoreRepository, userAccountRepository, newProfileService, ioDispatcher)

    /**
     * The database is fetched from the client context on every read instead of being passed in.
     */
    private val database get() = AndroidClientContext.database

    /**
     * This flag is set to true only in syncVehiclesOnlyOnce, and nothing here resets it, so
     * forceSync is the only way to sync again.
     */
    private var vehiclesSynced = false

    /**
     * Every accessor below goes through this lookup. It does not switch threads itself, so it runs
     * on the caller's thread.
     */
    override fun getUserAccount_fromLocalCache(): UserAccount? = userAccountRepository.findLoggedInUserAccount()

    /**
     * This uses the dispatcher passed in, which shadows the class's ioDispatcher.
     */
    override suspend fun getLoggedInUserAccount(ioDispatcher: CoroutineDispatcher): UserAccount? =
        withContext(ioDispatcher) { getUserAccount_fromLocalCache() }

    /**
     * Callers such as the permit and premier-bay services rely on this throwing when logged out
     * rather than returning null.
     */
    override fun requireUserAcccountFromLocalCache(): UserAccount =
        getUserAccount_fromLocalCache() ?: throw QuaviViaException.createLoggedOutException()

    override fun getCachedUserAccountOrThrow(): UserAccount = requireUserAcccountFromLocalCache()

    /**
     * When logged out this returns an empty string instead of throwing.
     */
    override fun getUserAccountId(): String = getUserAccount_fromLocalCache()?.userAccountId ?: ""

    /**
     * This is false both for a guest and when no account is logged in.
     */
    override fun isRegisteredUser(): Boolean = getUserAccount_fromLocalCache()?.isGuest == false

    override fun getUserAccountPreferences(): UserAccountPreferences {
        val userAccountId = requireUserAcccountFromLocalCache().userAccountId
        // When no row is stored, a default for the id is returned but not inserted.
        return database.userAccountPreferencesDao().userAccountPreferences(userAccountId)
            ?: UserAccountPreferences(userAccountId)
    }

    /**
     * This keys on the passed account's id, not the logged-in one: a missing row is inserted with
     * the email, and an existing one is copied with the new email.
     */
    override fun updateUserAccountPreferencesEmailBlocking(userAccount: UserAccount, email: String) {
        val dao = database.userAccountPreferencesDao()
        val preferences = dao.userAccountPreferences(userAccount.userAccountId)
        if (preferences == null) dao.insert(UserAccountPreferences(userAccount.userAccountId, email))
        else dao.update(preferences.copy(email = email))
    }

    /**
     * This is null when logged out or when the account's country is empty, and locationDetails
     * then falls back to the device locale.
     */
    override val currentLocationDetails: CurrentLocationDetails?
        get() = getUserAccount_fromLocalCache()?.country?.takeIf { it.isNotEmpty() }?.let { CurrentLocationDetails(it) }

    override fun loginWithAccountPhoneNumber(accountPhoneNumber: String, password: String): Flow<UserAccount?> =
        newProfileService.loginWithAccountPhoneNumber(accountPhoneNumber, password).flowOn(ioDispatcher)

    /**
     * locationDetails() and the language are read when this method is called, not when the flow is
     * collected.
     */
    override fun registerGuestUserAccount(recaptchaToken: String): Flow<UserAccount?> =
        newProfileService.registerGuestUserAccount(locationDetails(), SystemUtils.getLanguage(), recaptchaToken)
            .flowOn(ioDispatcher)

    /**
     * The profile service expects the email before the password, the reverse of this method's
     * parameter order.
     */
    override fun registerUserAccountPhoneNumber(
        phoneNumber: String,
        password: String,
        contactEmail: String,
        enableSmsReminder: Boolean?,
        recaptchaToken: String
    ): Flow<UserAccount?> =
        newProfileService.registerUserAccountPhoneNumber(
            phoneNumber, locationDetails(), SystemUtils.getLanguage(), contactEmail, password, enableSmsReminder, recaptchaToken
        ).flowOn(ioDispatcher)

    override fun upgradeGuestAccount(phoneNumber: String, contactEmail: String, password: String): Flow<UserAccount?> =
        newProfileService.switchFromGuestAccountWithPassword(
            phoneNumber, locationDetails(), SystemUtils.getLanguage(), contactEmail, password
        ).flowOn(ioDispatcher)

    /** Revokes the tokens, then logs the local account out; it is logged out even when revoking fails. */
    override fun logoutUserAccount(userAccountId: String): Flow<Unit?> =
        newProfileService.logoutUserAccount(userAccountId)
            .onEach { markLoggedOut(userAccountId) }
            .catch { markLoggedOut(userAccountId); throw it }
            .flowOn(ioDispatcher)

    /**
     * An earlier successful sync without forceSync answers true at once on the caller's thread.
     * Otherwise the callback later runs on the IO dispatcher.
     */
    override fun syncVehiclesOnlyOnce(onSyncVehiclesCallback: (Boolean) -> Unit, forceSync: Boolean) {
        if (vehiclesSynced && !forceSync) {
            onSyncVehiclesCallback(true)
            return
        }
        // A fresh scope is made on each call, and the launched job is not returned.
        CoroutineScope(ioDispatcher).launch {
            val userAccount = getUserAccount_fromLocalCache()
            if (userAccount == null) {
                onSyncVehiclesCallback(false)
                return@launch
            }
            // An upstream error reports false and leaves the flag unchanged. Each emitted list
            // reports true again, so a flow that emits twice calls back twice.
            newProfileService.vehicles(userAccount.userAccountId)
                .catch { onSyncVehiclesCallback(false) }
                .collect {
                    vehiclesSynced = true
                    onSyncVehiclesCallback(true)
                }
        }
    }

    /**
     * The account is required when this is called, so a logged-out call throws before any flow
     * exists.
     */
    override fun vehicles(): Flow<List<Vehicle>> =
        newProfileService.vehicles(requireUserAcccountFromLocalCache().userAccountId).flowOn(ioDispatcher)

    /**
     * A null emission is dropped, so an upstream that only emits null completes without a value.
     */
    override fun addVehicle(
        licensePlateNumber: String,
        vehicleType: VehicleTypeEnum,
        licensePlateJurisdiction: ProvinceStatesEnum,
        licensePlateCountry: SupportedCountryDTO,
        vehicleDescription: String,
        vehicleIconImagePath: String
    ): Flow<Vehicle> =
        newProfileService.addVehicle(
            licensePlateNumber, vehicleType, licensePlateJurisdiction, licensePlateCountry, vehicleDescription, vehicleIconImagePath
        ).filterNotNull().flowOn(ioDispatcher)

    override fun updateVehicle(vehicleId: String, vehicleType: VehicleTypeEnum, vehicleDescription: String, vehicleIconImagePath: String): Flow<Unit?> =
        newProfileService.updateVehicle(vehicleId, vehicleType, vehicleDescription, vehicleIconImagePath).flowOn(ioDispatcher)

    override fun deleteVehicle(vehicleId: String): Flow<Unit?> =
        newProfileService.deleteVehicle(vehicleId).flowOn(ioDispatcher)

    /**
     * The row is marked logged out first and then the credentials are removed. The removal still
     * happens when no row matches the id.
     */
    private fun markLoggedOut(userAccountId: String) {
        userAccountRepository.findUserAccountById(userAccountId)?.let {
            database.userAccountDao().update(it.copy(isLoggedIn = false))
        }
        credentialStoreRepository.removeCredentials(userAccountId)
    }

    /** The country the account is in, else the device's. */
    private fun locationDetails(): CurrentLocationDetails =
        currentLocationDetails ?: CurrentLocationDetails(java.util.Locale.getDefault().country)
}

package com.quavivia.parking.appservices.database.entities.core

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.parking.appservices.exceptions.QuaviViaException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Date

/**
 * The account of the person using the app, one row per account id. Most other tables hang off it
 * and are deleted with it. isLoggedIn marks the account the app currently works for.
 */
@Entity(tableName = "UserAccount", indices = [Index("userAccountId")])
data class UserAccount(
    @PrimaryKey
    var userAccountId: String,
    var country: String = "",
    var email: String = "",
    /** The id of the ParkingSession being prepared (the intended session), or "" when none. */
    var intendedParkingSessionGuid: String = "",
    /** The id of the PaymentAccount or MnoPaymentAccount used last, or "" when none. */
    var lastUsedPaymentAccountId: String = "",
    var isLoggedIn: Boolean = false,
    var phoneNumber: String? = null,
    var isGuest: Boolean = false
) {

    /**
     * Empties every value but the id and the guest flag, logs the account out and saves it, so
     * the account can be filled anew.
     */
    fun clearExistingValues() {
        country = ""
        email = ""
        intendedParkingSessionGuid = ""
        lastUsedPaymentAccountId = ""
        isLoggedIn = false
        phoneNumber = ""
        save()
    }

    /**
     * Writes the account to the app's database, updating the stored row of the same id in place
     * (so the account's other rows stay), or inserting it. An anonymous account is stored as not
     * logged in.
     */
    fun save(isAnonymous: Boolean = false) {
        if (isAnonymous) isLoggedIn = false
        val dao = AndroidClientContext.database.userAccountDao()
        dao.upsert(this)
    }

    // The account's rows in the other tables, read from the app's database. The plain forms
    // block; the Suspending forms run on the given dispatcher.

    /** The session being prepared, or null when there is none. */
    val intendedParkingSession: ParkingSession?
        get() = intendedParkingSessionGuid.takeIf { it.isNotEmpty() }
            ?.let { AndroidClientContext.database.parkingSessionDao().findByParkingSessionId(it) }

    fun isIntendedParkingSessionValid(): Boolean = intendedParkingSession != null

    /** The session being prepared; throws an internal QuaviViaException when there is none. */
    fun getIntendedParkingSessionOrThrow(): ParkingSession = intendedParkingSession
        ?: throw QuaviViaException.createInternalException("UserAccount $userAccountId has no intended parking session")

    suspend fun getIntendedParkingSessionSuspending(ioDispatcher: CoroutineDispatcher = Dispatchers.IO): ParkingSession? =
        withContext(ioDispatcher) { intendedParkingSession }

    /** Deletes the session being prepared and forgets it. */
    suspend fun clearIntendedParkingSessionsSuspending(ioDispatcher: CoroutineDispatcher = Dispatchers.IO) =
        withContext(ioDispatcher) {
            intendedParkingSession?.let { AndroidClientContext.database.parkingSessionDao().delete(it) }
            intendedParkingSessionGuid = ""
            save()
        }

    val parkingAccount: ParkingAccount?
        get() = AndroidClientContext.database.parkingAccountDao().parkingAccount(userAccountId)

    suspend fun getParkingAccountSuspending(ioDispatcher: CoroutineDispatcher = Dispatchers.IO): ParkingAccount? =
        withContext(ioDispatcher) { parkingAccount }

    /** The account's receipt and reminder preferences, or null when none are stored. */
    val parkingAccountPreferences: UserAccountPreferences?
        get() = AndroidClientContext.database.userAccountPreferencesDao().userAccountPreferences(userAccountId)

    /** The sessions that are running: the last increment has not expired yet. */
    fun activeParkingSessions(): List<ParkingSession> {
        val now = Date()
        val incrementDao = AndroidClientContext.database.parkingSessionIncrementDao()
        return AndroidClientContext.database.parkingSessionDao().parkingSessions(userAccountId).filter { session ->
            incrementDao.parkingSessionIncrements(session.parkingSessionId).lastOrNull()?.expireTime?.before(now) == false
        }
    }

    suspend fun activeParkingSessionsSuspending(ioDispatcher: CoroutineDispatcher = Dispatchers.IO): List<ParkingSession> =
        withContext(ioDispatcher) { activeParkingSessions() }

    fun vehicleForLicensePlate(licensePlate: String): Vehicle? =
        AndroidClientContext.database.vehicleDao().findByLicensePlate(userAccountId, licensePlate)

    /** The account's vehicle with this id, or null. */
    fun vehicleForVehicleId(vehicleId: String): Vehicle? =
        AndroidClientContext.database.vehicleDao().findByVehicleId(vehicleId)?.takeIf { it.userAccountId == userAccountId }

    suspend fun vehicleForLicensePlateSuspending(ioDispatcher: CoroutineDispatcher = Dispatchers.IO, licensePlate: String): Vehicle? =
        withContext(ioDispatcher) { vehicleForLicensePlate(licensePlate) }

    /** A stored location of the account with the number of [location] in [countryId], or null. */
    fun locationIsCached(countryId: String, location: Location): Location? =
        AndroidClientContext.database.locationDao().locations(userAccountId).firstOrNull {
            it.locationNumber == location.locationNumber && it.country.equals(countryId, ignoreCase = true)
        }

    fun parkingEligibilities(): List<Eligibility> =
        AndroidClientContext.database.eligibilityDao().eligibilities(userAccountId)
}

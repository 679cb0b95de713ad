/*
 * Stores the app's persistent settings and per-user flags in one private SharedPreferences file,
 * with a single debug value read from the default preferences. Simple settings are written
 * directly under fixed keys. Per-user data is kept as a map keyed by account id: it is archived
 * into a string with ObjectArchiver, and every write reads, unarchives, changes and re-archives
 * the whole map. initialize() must run before any other accessor because both preference handles
 * are lateinit. SCA validation requests pass from the store call to registered callbacks through a
 * shared flow on an IO coroutine scope, and companion helpers reach the app-wide instance through
 * AndroidClientContext.
 */
package com.quavivia.parking.appservices.repositories

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import androidx.core.content.edit
import androidx.preference.PreferenceManager
import com.google.android.gms.maps.model.LatLng
import com.quavivia.paybyphoneparking.appservices.constants.QuaviViaConstants
import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.paybyphoneparking.appservices.dto.app.UserLocationSearchDetailsDTO
import com.quavivia.paybyphoneparking.appservices.enumerations.OptInType
import com.quavivia.parking.appservices.extensions.isTrue
import com.quavivia.parking.appservices.extensions.debugLogWithTag
import com.quavivia.parking.appservices.logging.LogTag
import com.quavivia.parking.appservices.network.NetworkSetup
import com.quavivia.parking.appservices.policies.EmailVerificationState
import com.quavivia.paybyphoneparking.appservices.utilities.ApplicationFeatureFlags
import com.quavivia.paybyphoneparking.appservices.model.other.CurrentLocationDetails
import com.quavivia.paybyphoneparking.appservices.utilities.DateRfc3339
import com.quavivia.paybyphoneparking.appservices.utilities.ObjectArchiver
import com.quavivia.parking.appservices.utilities.QuaviViaLogger
import com.quavivia.paybyphoneparking.appservices.utilities.SystemUtils
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Implements IUserDefaultsRepository over SharedPreferences. Apart from the SCA flow and the
 * runtime cache field, it keeps no state of its own, so two instances on the same Context see the
 * same stored values.
 */
class AppUserDefaultsRepository(
    private val context: Context
) : IUserDefaultsRepository {

    /**
     * Set by initialize(). Any getter or setter called before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var sharedPreferences: SharedPreferences
    /**
     * In the shown code, only getScaCardValidationCountryCodeForDebugSettings reads this handle.
     * Every other value lives in the named app file.
     */
    private lateinit var defaultSharedPreferences: SharedPreferences

    /**
     * Collectors started by getScaClientValidationRequest and emissions from
     * storeScaClientValidationRequest both run in this IO-dispatcher scope.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO)
    /**
     * Created with the default settings, so there is no replay and no extra buffer. emit suspends
     * until every current subscriber has taken the value. A value emitted while nobody is
     * subscribed is lost, and later subscribers never see it.
     */
    internal val _sharedFlow = MutableSharedFlow<Any>()
    /**
     * Read-only view that getScaClientValidationRequest collects from. Emission goes through the
     * mutable field above.
     */
    private val sharedFlow: SharedFlow<Any> = _sharedFlow

    /**
     * Held in memory only and never written to preferences, so it goes back to false when the
     * process restarts.
     */
    private var isNewUserRuntimeCache: Boolean = false

    /**
     * 90 days in milliseconds: 90*24*60*60 = 7,776,000 is computed as Int, then multiplied by
     * 1000L to give 7,776,000,000 as a Long. Only the last factor is Long, so moving the
     * conversion later would not change the result, but making the whole product Int would
     * overflow.
     */
    val timeBetweenSmsReminderRedisplays = 90 * 24 * 60 * 60 * 1000.toLong()
    /**
     * Key used by getMotRefreshPending and setMotRefreshPending.
     */
    private val motRefreshPendingKey: String = "motRefreshPending"

    /**
     * Opens both preference files. Calling it again only fetches the handles again, and stored
     * data is kept.
     */
    override fun initialize() {
        sharedPreferences = context.getSharedPreferences("com.quavivia.QuaviViaParking", Context.MODE_PRIVATE)
        defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
    }

    /** Debug mode is the QA environment of [NetworkSetup]. */
    override fun isDebugMode(): Boolean =
        NetworkSetup.environmentSetting(context) == NetworkSetup.QA

    /**
     * Stays false until storeIsAppInstalled has run once. No method shown here clears it.
     */
    override fun isAppInstalled(): Boolean {
        return sharedPreferences.getBoolean(
            "PBPAppInstalled",
            false
        )
    }

    override fun storeIsAppInstalled() {
        // The core-ktx edit block applies asynchronously by default. A read right after it in the
        // same process still sees the new value, but the disk write may finish later.
        sharedPreferences.edit {
            putBoolean("PBPAppInstalled", true)
        }
    }

    /**
     * Stores the raw country code but returns it converted through
     * supportedCountryService.fromApiShortParam. A missing or empty stored value skips the
     * conversion and yields an empty code.
     */
    override fun getCurrentLocationDetails(): CurrentLocationDetails {
        val apiValue = sharedPreferences.getString(
            "user.defaults.current.country.location",
            ""
        )
        return if (!apiValue.isNullOrEmpty()) {
            val supportedCountryValue = AndroidClientContext.supportedCountryService.fromApiShortParam(apiValue)
            CurrentLocationDetails(supportedCountryValue)
        } else {
            CurrentLocationDetails("")
        }
    }

    /**
     * Writes countryCode exactly as given. The matching getter does the conversion.
     */
    override fun storeCurrentLocation(currentLocation: CurrentLocationDetails) {
        sharedPreferences.edit {
            putString(
                "user.defaults.current.country.location",
                currentLocation.countryCode
            )
        }
    }

    /**
     * Returns the RFC 3339 UTC string written by storeFirstLaunchDate, or null if it was never
     * stored. The caller parses it.
     */
    override fun getFirstLaunchDate(): String? {
        return sharedPreferences.getString(
            "user.defaults.first.launch.date",
            null
        )
    }

    override fun storeFirstLaunchDate(date: Date) {
        // Turns the Date into an RFC 3339 UTC string through DateRfc3339, so the value is stored
        // as text rather than epoch milliseconds.
        val apiParameterForDate = DateRfc3339.rfc3339AsUtcTimeZoneForDate(date)
        sharedPreferences.edit {
            putString(
                "user.defaults.first.launch.date",
                apiParameterForDate
            )
        }
    }

    /**
     * Sets this account's entry to true in an archived map of account id to Boolean. A missing key
     * starts an empty map. Entries for other accounts are kept because the whole map is rewritten.
     */
    override fun storeInitialUserDataSyncCompleted(userAccountId: String) {
        val rawSyncCompletedEntries = sharedPreferences.getString(
            "PBPUserInitialDataSyncCompleted",
            null
        )
        val newSyncCompletedEntries: HashMap<String, Any>? = if (rawSyncCompletedEntries == null) {
            hashMapOf()
        } else {
            // Unchecked cast of the archived value. If unarchive returns null, the !! on the next
            // statement throws NullPointerException.
            ObjectArchiver.unarchive(rawSyncCompletedEntries) as HashMap<String, Any>?
        }

        newSyncCompletedEntries!![userAccountId] = true
        val serializedNewSyncCompletedEntries = ObjectArchiver.archive(newSyncCompletedEntries)

        sharedPreferences.edit {
            putString(
                "PBPUserInitialDataSyncCompleted",
                serializedNewSyncCompletedEntries
            )
        }
    }

    /**
     * Same read-modify-write as storeInitialUserDataSyncCompleted, but stores false. The account's
     * entry is kept with a false value rather than removed.
     */
    override fun resetInitialUserDataSyncCompleted(userAccountId: String) {
        val rawSyncCompletedEntries = sharedPreferences.getString(
            "PBPUserInitialDataSyncCompleted",
            null
        )
        val newSyncCompletedEntries: HashMap<String, Any>? = if (rawSyncCompletedEntries == null) {
            hashMapOf()
        } else {
            ObjectArchiver.unarchive(rawSyncCompletedEntries) as HashMap<String, Any>?
        }

        newSyncCompletedEntries!![userAccountId] = false
        val serializedNewSyncCompletedEntries = ObjectArchiver.archive(newSyncCompletedEntries)

        sharedPreferences.edit {
            putString(
                "PBPUserInitialDataSyncCompleted",
                serializedNewSyncCompletedEntries
            )
        }
    }

    /**
     * Saves this account's pin as a small map of latitude and longitude, inside an archived map
     * keyed by account id. A null location is saved as (0.0, 0.0), which getUserPinnedLocation
     * reads back as "no pin".
     */
    override fun storeUserPinnedLocation(userAccountId: String, location: LatLng?) {
        val rawLocationEntries = sharedPreferences.getString(
            "PBPUserPinnedLocation",
            null
        )
        var immutableLocationEntries = rawLocationEntries?.let {
            ObjectArchiver.unarchive<Any>(it)
        }

        var newLocationEntries = immutableLocationEntries?.let {
            // The cast throws ClassCastException if the archive holds something other than a map.
            // A null unarchive result falls back to a new empty map.
            it as HashMap<String, Any>?
        } ?: hashMapOf()

        val locationValues = hashMapOf<String, Double>(
            "latitude" to (location?.latitude ?: 0.0),
            "longitude" to (location?.longitude ?: 0.0)
        )

        newLocationEntries[userAccountId] = locationValues

        val serializedNewLocationEntries = ObjectArchiver.archive(newLocationEntries)

        sharedPreferences.edit {
            putString(
                "PBPUserPinnedLocation",
                serializedNewLocationEntries
            )
        }
    }

    /**
     * Returns null when nothing is stored, the map is empty, the account has no entry, or both
     * coordinates are 0.0. A missing latitude or longitude counts as 0.0. For example, stored
     * (0.0, 12.5) returns LatLng(0.0, 12.5), and stored (0.0, 0.0) returns null.
     */
    override fun getUserPinnedLocation(userAccountId: String): LatLng? {
        val rawLocationEntries = sharedPreferences.getString(
            "PBPUserPinnedLocation",
            null
        ) ?: return null
        val immutableLocationEntries = ObjectArchiver.unarchive(rawLocationEntries)
            as HashMap<String, Any>?
            ?: return null

        if (immutableLocationEntries.isNullOrEmpty()) {
            return null
        }
        if (!immutableLocationEntries.containsKey(userAccountId)) {
            return null
        }

        val location = immutableLocationEntries[userAccountId] as HashMap<String, Double>?

        val latValue: Double = location?.let {
            it["latitude"]
        } ?: 0.0
        val lngValue: Double = location?.let {
            it["longitude"]
        } ?: 0.0

        // Undoes the 0.0 placeholder written for a null location. Because of this, a real pin at
        // exactly (0.0, 0.0) cannot be told apart from no pin.
        if (latValue == 0.0 && lngValue == 0.0) {
            return null
        }

        return LatLng(latValue, lngValue)
    }

    /**
     * Reads the archived map that storeGenericParkingNotificationInfo writes: account id to a map
     * of parkingSessionId and fireDate. Only the session id is returned, and null is returned at
     * every missing level.
     */
    override fun getGenericParkingNotificationInfo_ParkingSessionId(userAccountId: String): String? {
        val rawLocationEntries = sharedPreferences.getString(
            "PBPLeftPaymentViewNotificationInfo",
            null
        ) ?: return null
        val immutableLocationEntries = ObjectArchiver.unarchive(rawLocationEntries)
            as HashMap<String, Any>?
            ?: return null

        if (immutableLocationEntries.containsKey(userAccountId).isTrue()) {
            val notificationInfo = immutableLocationEntries[userAccountId] as HashMap<String, Any>?
            return notificationInfo?.get("parkingSessionId") as String?
        }

        return null
    }

    /**
     * Replaces this account's entry with a new session id and fire time, keeping other accounts'
     * entries. fireDate is stored as epoch milliseconds (Date.time), not as a Date.
     */
    override fun storeGenericParkingNotificationInfo(
        userAccountId: String,
        parkingSessionId: String,
        fireDate: Date
    ) {
        val rawLocationEntries = sharedPreferences.getString(
            "PBPLeftPaymentViewNotificationInfo",
            null
        )
        val immutableLocationEntries = rawLocationEntries?.let {
            ObjectArchiver.unarchive<Any>(it)
        }

        var newLocationEntries = immutableLocationEntries?.let {
            it as HashMap<String, Any>?
        } ?: hashMapOf()
        val locationValues = hashMapOf<String, Any>(
            "parkingSessionId" to parkingSessionId,
            "fireDate" to fireDate.time
        )
        newLocationEntries[userAccountId] = locationValues
        val serializedNewLocationEntries = ObjectArchiver.archive(newLocationEntries)

        sharedPreferences.edit {
            putString(
                "PBPLeftPaymentViewNotificationInfo",
                serializedNewLocationEntries
            )
        }
    }

    /**
     * Keeps only one Int under a single fixed key, so each call replaces the id stored by the
     * previous call.
     */
    override fun storeParkingReminderNotificationInfo(parkingSessionId: String, id: Int) {
        sharedPreferences.edit {
            putInt(
                "PBPParkingReminderNotificationInfo",
                id
            )
        }
    }

    override fun getParkingReminderNotificationInfo(parkingSessionId: String): Int? {
        // The contains check lets a stored id of 0 be told apart from "never stored", which
        // returns null.
        return if (sharedPreferences.contains("PBPParkingReminderNotificationInfo")) {
            sharedPreferences.getInt(
                "PBPParkingReminderNotificationInfo",
                0
            )
        } else {
            null
        }
    }

    override fun getNfcLocation(): String? {
        return sharedPreferences.getString("PBPNfcLocation", null)
    }

    /**
     * Passing null to putString removes the key, so getNfcLocation returns null afterwards.
     */
    override fun storeNfcLocation(nfcLocation: String?) {
        sharedPreferences.edit {
            putString("PBPNfcLocation", nfcLocation)
        }
    }

    /**
     * Raw minimum-version string, compared against the installed package version in
     * isAppUpgradeRequired. Null until storeMinimumAppVersion runs.
     */
    fun getMinimumAppVersion(): String? {
        return sharedPreferences.getString(
            "app.minimum.api.version",
            null
        )
    }

    fun storeMinimumAppVersion(appVersion: String) {
        sharedPreferences.edit {
            putString(
                "app.minimum.api.version",
                appVersion
            )
        }
    }

    /**
     * Returns -1 when no hard-upgrade date has been stored.
     */
    override fun getMinimumAppVersionHardUpgradeDate(): Int {
        return sharedPreferences.getInt(
            "app.minimum.app.version.hard.upgrade.date",
            -1
        )
    }

    fun storeMinimumAppVersionHardUgradeDate(unixTime: Int) {
        sharedPreferences.edit {
            putInt(
                "app.minimum.app.version.hard.upgrade.date",
                unixTime
            )
        }
    }

    override fun getDidShowOnboarding(): Boolean {
        return sharedPreferences.getBoolean(
            "PBPDidShowOnboarding",
            false
        )
    }

    override fun storeDidShowOnboarding() {
        // Uses the shared Boolean helper. It writes the same kind of plain Boolean that
        // getDidShowOnboarding reads.
        storeBooleanValueForKey("PBPDidShowOnboarding", true)
    }

    override fun getDidShowMapsTapTutorial(): Boolean {
        return sharedPreferences.getBoolean(
            "PBPDidAcknowledgeMapTapTutorial",
            false
        )
    }

    override fun storeDidShowMapsTapTutorial() {
        storeBooleanValueForKey("PBPDidAcknowledgeMapTapTutorial", true)
    }

    override fun getDidShowSmsReminderDialog(): Boolean {
        return sharedPreferences.getBoolean(
            "PBPShowSmsReminderDialog",
            false
        )
    }

    override fun storeDidShowSmsReminderDialog(value: Boolean) {
        storeBooleanValueForKey(
            "PBPShowSmsReminderDialog",
            value
        )
    }

    /**
     * 0L means never shown. The elapsed time then equals the current epoch time, which is far more
     * than 90 days, so the redisplay check treats it as due.
     */
    fun getDateOfSmsReminderLastShown(): Long {
        return sharedPreferences.getLong(
            "PREFERENCES_DATE_SINCE_SMS_REMINDER_LAST_SHOWN",
            0L
        )
    }

    override fun storeDateOfSmsReminderLastShown(date: Long) {
        sharedPreferences.edit {
            putLong(
                "PREFERENCES_DATE_SINCE_SMS_REMINDER_LAST_SHOWN",
                date
            )
        }
    }

    fun getSmsReminderShownCount(): Int {
        return sharedPreferences.getInt(
            "PREFERENCES_SMS_REMINDER_SHOWN_COUNT",
            0
        )
    }

    /**
     * Reads the current count before putting the new one. For example, a stored 2 becomes 3, and a
     * missing value counts as 0 and becomes 1.
     */
    fun incrementSmsReminderShownCount() {
        sharedPreferences.edit {
            putInt(
                "PREFERENCES_SMS_REMINDER_SHOWN_COUNT",
                getSmsReminderShownCount() + 1
            )
        }
    }

    /**
     * True only when both the shown count is below the limit constant and at least 90 days have
     * passed since the last display. Example: never shown means last = 0 and count = 0, so the
     * result is true. Shown 10 days ago means 864,000,000 ms is less than 7,776,000,000, so the
     * result is false whatever the count is.
     */
    override fun isSmsReminderShownAtLeastNinetyDaysAgoAndUnderThrice(): Boolean {
        val timeSinceLastShown = Date().time - getDateOfSmsReminderLastShown()
        val shownCount = getSmsReminderShownCount()
        return shownCount < QuaviViaConstants.SHOW_SMS_REMINDER_LIMIT &&
            timeSinceLastShown >= timeBetweenSmsReminderRedisplays
    }

    /**
     * Updates both values that isSmsReminderShownAtLeastNinetyDaysAgoAndUnderThrice reads.
     * Skipping either would let the reminder show again too soon or too often.
     */
    override fun updateReminderShownDateAndCount(date: Long) {
        storeDateOfSmsReminderLastShown(date)
        incrementSmsReminderShownCount()
    }

    /**
     * Parsing is left to ApplicationFeatureFlags.fromJSON. When nothing is stored, an empty string
     * is passed instead of null.
     */
    override fun getApplicationFeatureFlags(): ApplicationFeatureFlags {
        val flagsApiString = sharedPreferences.getString(
            "PBPApplicationFeatureFlags",
            null
        )
        return if (flagsApiString != null) {
            ApplicationFeatureFlags.fromJSON(flagsApiString)
        } else {
            ApplicationFeatureFlags.fromJSON("")
        }
    }

    override fun storeApplicationFeatureFlags(applicationFeatureFlags: ApplicationFeatureFlags) {
        sharedPreferences.edit {
            putString(
                "PBPApplicationFeatureFlags",
                applicationFeatureFlags.json
            )
        }
    }

    /**
     * Defaults to true, so the first search load reports true until storeIsFirstLoadFpsSearch
     * writes false.
     */
    override fun isFirstLoadFpsSearch(): Boolean {
        return sharedPreferences.getBoolean(
            "PBPFpsSearchFirstLoad",
            true
        )
    }

    override fun storeIsFirstLoadFpsSearch() {
        sharedPreferences.edit {
            putBoolean(
                "PBPFpsSearchFirstLoad",
                false
            )
        }
    }

    override fun getPreviouslyInstalledAppVersion(): String? {
        return sharedPreferences.getString(
            "PBPLastPackageVersion",
            null
        )
    }

    override fun storeLastPackageVersion(lastPackageVersion: String) {
        sharedPreferences.edit {
            putString(
                "PBPLastPackageVersion",
                lastPackageVersion
            )
        }
    }

    override fun getShownPermissionRationaleStorage(): Boolean {
        return sharedPreferences.getBoolean(
            "user.defaults.permissions.storage",
            false
        )
    }

    override fun setShownPermissionRationaleStorage() {
        sharedPreferences.edit {
            putBoolean(
                "user.defaults.permissions.storage",
                true
            )
        }
    }

    /**
     * Checks and marks in one call. The first call finds false, stores true and returns true.
     * Every later call returns false. The key is the optInType string of PBP_OptIn_Service, not a
     * fixed literal.
     */
    override fun isFirstTimeNotificationsToggle(): Boolean {
        val didToggle = sharedPreferences.getBoolean(
            OptInType.PBP_OptIn_Service.optInType,
            false
        )
        if (didToggle) {
            return false
        }
        sharedPreferences.edit {
            putBoolean(
                OptInType.PBP_OptIn_Service.optInType,
                true
            )
        }
        return true
    }

    /**
     * Maintains a nested archived map: account id, then placeId, then DTO. A place already stored
     * has its stored DTO's metrics updated and the argument is dropped. A new place has the
     * argument's metrics updated and is then inserted. Entries older than the age limit are pruned
     * before everything is saved.
     */
    override fun addUserLocationSearchDetails(userAccountId: String, userLocationSearchDetailsDTO: UserLocationSearchDetailsDTO) {
        val rawUserRecentSearchedLocations = sharedPreferences.getString(
            "PBPUserLocationSearchDetailsList",
            null
        )
        val immutableUserRecentSearchedLocations =
            rawUserRecentSearchedLocations?.let { ObjectArchiver.unarchive<Any>(it) }

        val newUserRecentSearchedLocations = immutableUserRecentSearchedLocations?.let {
            it as MutableMap<String, Any>?
        } ?: hashMapOf()

        val recentSearchedLocation = newUserRecentSearchedLocations[userAccountId]?.let {
            // The safe cast gives a fresh empty map if the account's value is not a map. Writing
            // that back replaces whatever was stored for the account.
            it as? MutableMap<String, UserLocationSearchDetailsDTO>
        } ?: hashMapOf()

        if (recentSearchedLocation.containsKey(userLocationSearchDetailsDTO.placeId)) {
            val dto = recentSearchedLocation[userLocationSearchDetailsDTO.placeId]
            // The DTO already in storage is updated, not the caller's instance, so metrics build
            // up on the saved object.
            dto!!.updateSearchMetrics()
        } else {
            userLocationSearchDetailsDTO.updateSearchMetrics()
            recentSearchedLocation[userLocationSearchDetailsDTO.placeId] =
                userLocationSearchDetailsDTO
        }

        // Pruning before the write means stale places are also removed from storage, not just from
        // this call's result.
        pruneOldSearchedLocations(recentSearchedLocation)

        newUserRecentSearchedLocations[userAccountId] = recentSearchedLocation

        val newRawUserRecentSearchedLocations = ObjectArchiver.archive(newUserRecentSearchedLocations)

        sharedPreferences.edit {
            putString(
                "PBPUserLocationSearchDetailsList",
                newRawUserRecentSearchedLocations
            )
        }
    }

    /**
     * Returns an empty list when data, the map or the account entry is missing. Old entries are
     * pruned from the in-memory copy only, so storage keeps them until the next
     * addUserLocationSearchDetails call.
     */
    override fun getUserLocationSearchDetails(userAccountId: String): List<UserLocationSearchDetailsDTO> {
        val rawRecentSearchedLocations = sharedPreferences.getString(
            "PBPUserLocationSearchDetailsList",
            null
        ) ?: return emptyList()

        val unArchivedRecentSearchedLocations =
            ObjectArchiver.unarchive(rawRecentSearchedLocations) as Map<String, Any>?
                ?: return emptyList()

        if (unArchivedRecentSearchedLocations.isNullOrEmpty()) {
            return emptyList()
        }
        if (!unArchivedRecentSearchedLocations.containsKey(userAccountId)) {
            return emptyList()
        }

        val recentSearchedLocations = unArchivedRecentSearchedLocations[userAccountId]
                as MutableMap<String, UserLocationSearchDetailsDTO>?
            ?: return emptyList()

        pruneOldSearchedLocations(recentSearchedLocations)

        // sort() uses the DTO's own natural ordering, so the result order is whatever
        // UserLocationSearchDetailsDTO's compareTo defines.
        return recentSearchedLocations.values.toMutableList().apply { sort() }
    }

    /**
     * The caller supplies the preference key. Under that key sits an archived map of account id to
     * Boolean, and only this account's value is changed.
     */
    override fun setFirstTimeGatedParkingView(key: String, userAccountId: String, isVisible: Boolean) {
        val rawData = sharedPreferences.getString(
            key,
            null
        )
        val immutableAllVehicleTypes =
            rawData?.let { ObjectArchiver.unarchive<Any>(it) }

        var newVehicleAllTypes = immutableAllVehicleTypes?.let {
            it as HashMap<String, Any>?
        } ?: hashMapOf()

        newVehicleAllTypes[userAccountId] = isVisible

        val newRawData = ObjectArchiver.archive(newVehicleAllTypes)

        sharedPreferences.edit {
            putString(
                key,
                newRawData
            )
        }
    }

    /**
     * Defaults to true when nothing is stored, the map is unreadable, or the account has no entry.
     * Only a stored false hides the view.
     */
    override fun getFirstTimeGatedParkingView(key: String, userAccountId: String): Boolean {
        val rawData = sharedPreferences.getString(
            key,
            null
        ) ?: return true

        val immutableVehicleAllTypes =
            ObjectArchiver.unarchive(rawData) as HashMap<String, Any>?
                ?: return true

        return immutableVehicleAllTypes[userAccountId] as Boolean? ?: true
    }

    /**
     * Builds a key per account by joining the two parts with a dot. For example, key "avail" and
     * account "42" give "avail.42". The whole three-flag map is replaced on each call.
     */
    override fun setAvailabilityState(key: String, userAccountId: String, highAvailability: Boolean, mediumAvailability: Boolean, lowAvailability: Boolean) {
        val actualKey: String = "$key.$userAccountId"

        val value = hashMapOf(
            "availability_high" to highAvailability,
            "availability_med" to mediumAvailability,
            "availability_low" to lowAvailability
        )

        val newRawData = ObjectArchiver.archive(value)

        sharedPreferences.edit {
            putString(
                actualKey,
                newRawData
            )
        }
    }

    /**
     * Uses the same composite key as setAvailabilityState. Returns null when nothing was stored
     * for that account.
     */
    override fun readAvailabilityState(key: String, userAccountId: String): Map<String, Boolean>? {
        val actualKey: String = "$key.$userAccountId"

        val rawData = sharedPreferences.getString(
            actualKey,
            null
        ) ?: return null

        return ObjectArchiver.unarchive(rawData) as Map<String, Boolean>? ?: return null
    }

    /**
     * TextUtils.isEmpty treats both null and "" as unset. With checkOnly true, the first-time
     * state is only reported. With checkOnly false, a marker is also written, so later calls
     * return false.
     */
    override fun isFirstTimeAvailabilityDialogue(checkOnly: Boolean): Boolean {
        val value = sharedPreferences.getString(
            "onstreet_availability_first_time_dialogue",
            null
        )

        if (TextUtils.isEmpty(value)) {
            if (!checkOnly) {
                sharedPreferences.edit {
                    putString(
                        "onstreet_availability_first_time_dialogue",
                        "valexists"
                    )
                }
            }
            return true
        }
        return false
    }

    /**
     * Records the first expiry time only. The -1 default means unset, so later calls keep the
     * original timestamp and the expiry window is not restarted.
     */
    override fun setPermitTagExpired() {
        val expiryKey = "permit_tags_key"
        if (sharedPreferences.getLong(expiryKey, -1) == -1L) {
            val now = Date()
            sharedPreferences.edit {
                putLong(expiryKey, now.time)
            }
        }
    }

    /**
     * False until setPermitTagExpired has stored a time. After that, it is true once the
     * milliseconds elapsed since that time exceed the fixed threshold.
     */
    override fun isPermitTagsExpired(): Boolean {
        val expiryKey = "permit_tags_key"
        val dateExpired = sharedPreferences.getLong(expiryKey, -1)
        if (dateExpired == -1L) {
            return false
        }
        val now = Date()
        val diff = now.time - dateExpired
        return diff > 1471228928L
    }

    override fun setBusinessProfileEnabled(isEnabled: Boolean) {
        sharedPreferences.edit {
            putBoolean(
                "PBPBusinessProfileEnabled",
                isEnabled
            )
        }
    }

    override fun isBusinessProfileEnabled(): Boolean {
        return sharedPreferences.getBoolean(
            "PBPBusinessProfileEnabled",
            false
        )
    }

    override fun hideBusinessAccountLinkedMessage() {
        sharedPreferences.edit {
            putBoolean(
                "PBPShowBusinessAccountLinkedMessage",
                false
            )
        }
    }

    /**
     * False for users without a business profile. Otherwise it defaults to true until
     * hideBusinessAccountLinkedMessage writes false.
     */
    override fun showBusinessAccountLinkedMessage(hasBusinessProfile: Boolean): Boolean {
        if (!hasBusinessProfile) {
            return false
        }
        return sharedPreferences.getBoolean(
            "PBPShowBusinessAccountLinkedMessage",
            true
        )
    }

    /**
     * False when no minimum version has been stored. Otherwise the installed package version and
     * the stored minimum are passed to SystemUtils.comparePackageVersionToAPIVersion, and its
     * result is returned.
     */
    override fun isAppUpgradeRequired(): Boolean {
        val thirdPartyMinimumVersionToUseApp = getMinimumAppVersion()
        return thirdPartyMinimumVersionToUseApp?.let {
            SystemUtils.comparePackageVersionToAPIVersion(
                SystemUtils.getAndroidPackageVersion(),
                it
            )
        } ?: false
    }


    /**
     * -1 means no roll has been stored yet.
     */
    override fun getApplicationMaintenanceModeRoll(): Int {
        return sharedPreferences.getInt(
            "PBPApplicationMaintenanceModeRoll",
            -1
        )
    }

    override fun storeApplicationMaintenanceModeRoll(roll: Int) {
        sharedPreferences.edit {
            putInt(
                "PBPApplicationMaintenanceModeRoll",
                roll
            )
        }
    }

    override fun storeDoNotDisplayApproximateLocationTooltipInMap(doNotShow: Boolean) {
        sharedPreferences.edit {
            putBoolean(
                "PREFERENCES_KEY_DO_NOT_SHOW_APPROXIMATE_LOCATION_PERMISSIONS_TOOLTIP_IN_MAP",
                doNotShow
            )
        }
    }

    override fun storeDoNotDisplayApproximateLocationTooltipInParkingSessions(doNotShow: Boolean) {
        sharedPreferences.edit {
            putBoolean(
                "PREFERENCES_KEY_DO_NOT_SHOW_APPROXIMATE_LOCATION_PERMISSIONS_TOOLTIP_IN_PARKING_SESSIONS",
                doNotShow
            )
        }
    }

    override fun storeDoNotDisplayOffLocationTooltip(doNotShow: Boolean) {
        sharedPreferences.edit {
            putBoolean(
                "PREFERENCES_KEY_DO_NOT_SHOW_OFF_LOCATION_PERMISSIONS_TOOLTIP",
                doNotShow
            )
        }
    }

    override fun storeNeverAskAgainForLocationPermissions(value: Boolean) {
        sharedPreferences.edit {
            putBoolean(
                "PREFERENCES_KEY_NEVER_ASK_AGAIN_FOR_LOCATION_PERMISSIONS",
                value
            )
        }
    }

    override fun storeIsFirstTimeShowingApproximateTooltip(isFirstTime: Boolean) {
        sharedPreferences.edit {
            putBoolean(
                "PREFERENCES_KEY_IS_FIRST_APPROXIMATE_TOOLTIP",
                isFirstTime
            )
        }
    }

    override fun getDoNotDisplayApproximateLocationTooltipInMap(): Boolean {
        val key = "PREFERENCES_KEY_DO_NOT_SHOW_APPROXIMATE_LOCATION_PERMISSIONS_TOOLTIP_IN_MAP"
        // apply runs the debug log as a side effect and still returns the Boolean that was read.
        return sharedPreferences.getBoolean(key, false).apply {
            "getDoNotShowApproximateLocationTooltipAgain: $this".debugLogWithTag(key)
        }
    }

    override fun getDoNotDisplayApproximateLocationTooltipInParkingSessions(): Boolean {
        return sharedPreferences.getBoolean("PREFERENCES_KEY_DO_NOT_SHOW_APPROXIMATE_LOCATION_PERMISSIONS_TOOLTIP_IN_PARKING_SESSIONS", false)
    }

    override fun getDoNotDisplayOffLocationTooltip(): Boolean {
        val key = "PREFERENCES_KEY_DO_NOT_SHOW_OFF_LOCATION_PERMISSIONS_TOOLTIP"
        return sharedPreferences.getBoolean(key, false).apply {
            "getDoNotShowOffLocationTooltipAgain: $this".debugLogWithTag(key)
        }
    }

    override fun storeUserWantsToUseLocationServices(value: Boolean) {
        sharedPreferences.edit {
            putBoolean(
                "PREFERENCES_KEY_USER_WANTS_LOCATION_SERVICE",
                value
            )
        }
    }

    override fun getNotificationPermissionRationaleShown(): Boolean {
        return sharedPreferences.getBoolean(
            "LOCALE_NOTIFICATION_RATIONALE_SHOWN",
            false
        )
    }

    override fun setNotificationPermissionRationaleShown(value: Boolean) {
        sharedPreferences.edit {
            putBoolean(
                "LOCALE_NOTIFICATION_RATIONALE_SHOWN",
                value
            )
        }
    }

    override fun getNotificationPermissionAsked(): Boolean {
        return sharedPreferences.getBoolean(
            "NOTIFICATION_PERMISSION_ASKED",
            false
        )
    }

    override fun setNotificationPermissionAsked(value: Boolean) {
        sharedPreferences.edit {
            putBoolean(
                "NOTIFICATION_PERMISSION_ASKED",
                value
            )
        }
    }

    override fun getAlarmPermissionRationaleShown(): Boolean {
        return sharedPreferences.getBoolean(
            "ALARM_PERMISSION_SHOWN",
            false
        )
    }

    override fun setAlarmPermissionRationaleShown(value: Boolean) {
        sharedPreferences.edit {
            putBoolean(
                "ALARM_PERMISSION_SHOWN",
                value
            )
        }
    }

    /**
     * Per-user flag kept in the archived account-id map under this key, through the shared helper.
     */
    override fun storeAlwaysHideVehicleSelection(userAccountId: String, state: Boolean) {
        storeBooleanValueForKeyForUser(
            "PBPAlwaysHideVehicleSelection",
            userAccountId,
            state
        )
    }

    /**
     * False when the key, the map or the account entry is missing.
     */
    override fun getAlwaysHideVehicleSelection(userAccountId: String): Boolean {
        return getBooleanValueForKeyForUser(
            "PBPAlwaysHideVehicleSelection",
            userAccountId
        )
    }

    /**
     * The guest and user welcome acknowledgements use different keys, so each is tracked
     * separately per account.
     */
    override fun storeDidAcknowledgeGuestWelcomeMessage(userAccountId: String) {
        storeBooleanValueForKeyForUser(
            "PBPDidAcknowledgeWelcomeMessage",
            userAccountId,
            true
        )
    }

    override fun getDidAcknowledgeGuestWelcomeMessage(userAccountId: String): Boolean {
        return getBooleanValueForKeyForUser(
            "PBPDidAcknowledgeWelcomeMessage",
            userAccountId
        )
    }

    override fun storeDidAcknowledgeUserWelcomeMessage(userAccountId: String) {
        storeBooleanValueForKeyForUser(
            "PBPDidAcknowledgeUserWelcomeMessage",
            userAccountId,
            true
        )
    }

    override fun getDidAcknowledgeUserWelcomeMessage(userAccountId: String): Boolean {
        return getBooleanValueForKeyForUser(
            "PBPDidAcknowledgeUserWelcomeMessage",
            userAccountId
        )
    }

    override fun storeDidAcknowledgeFpsMessage(userAccountId: String) {
        storeBooleanValueForKeyForUser(
            "PBPDidAcknowledgeFpsMessage",
            userAccountId,
            true
        )
    }

    override fun getDidAcknowledgeFpsMessage(userAccountId: String): Boolean {
        return getBooleanValueForKeyForUser(
            "PBPDidAcknowledgeFpsMessage",
            userAccountId
        )
    }

    override fun storeDidAcknowledgeOffStreetMessage(userAccountId: String) {
        storeBooleanValueForKeyForUser(
            "PBPDidAcknowledgeOffStreetMessage",
            userAccountId,
            true
        )
    }

    override fun getDidAcknowledgeOffStreetMessage(userAccountId: String): Boolean {
        return getBooleanValueForKeyForUser(
            "PBPDidAcknowledgeOffStreetMessage",
            userAccountId
        )
    }

    /**
     * Plain Boolean write for flags that apply to the whole install.
     */
    private fun storeBooleanValueForKey(key: String, value: Boolean) {
        sharedPreferences.edit {
            putBoolean(key, value)
        }
    }

    /**
     * Read-modify-write of an archived map of account id to Boolean under the given key. A missing
     * key starts an empty map. A stored value that is not a map makes the cast throw
     * ClassCastException.
     */
    private fun storeBooleanValueForKeyForUser(key: String, userAccountId: String, state: Boolean) {
        val rawData = sharedPreferences.getString(
            key,
            null
        )
        val immutableVehicleAllTypes =
            rawData?.let { ObjectArchiver.unarchive<Any>(it) }

        var newVehicleAllTypes = immutableVehicleAllTypes?.let {
            it as HashMap<String, Any>?
        } ?: hashMapOf()

        newVehicleAllTypes[userAccountId] = state

        val newRawData = ObjectArchiver.archive(newVehicleAllTypes)

        sharedPreferences.edit {
            putString(
                key,
                newRawData
            )
        }
    }

    /**
     * Reading counterpart of storeBooleanValueForKeyForUser. It returns false at every missing
     * level.
     */
    private fun getBooleanValueForKeyForUser(key: String, userAccountId: String): Boolean {
        val rawData = sharedPreferences.getString(
            key,
            null
        ) ?: return false

        val immutableVehicleAllTypes =
            ObjectArchiver.unarchive(rawData) as HashMap<String, Any>?
                ?: return false

        // A stored value for this account that is not a Boolean makes the cast throw
        // ClassCastException.
        return immutableVehicleAllTypes[userAccountId] as Boolean?
            ?: false
    }

    override fun setAirshipChannelID(value: String) {
    }

    override fun setFirebaseMessagingServiceToken(value: String) {
    }

    /**
     * Read from the default preferences file, not the app file. A missing or null value comes back
     * as an empty string.
     */
    override fun getScaCardValidationCountryCodeForDebugSettings(): String {
        val key = "sca_card_validation_country_code_debug_settings"
        return defaultSharedPreferences.getString(
            key,
            ""
        ) ?: ""
    }

    override fun getShouldReverifyPhoneNumberBeforePayingWithMnoDebugSettings(): Boolean {
        return false
    }

    override fun setShouldReverifyPhoneNumberBeforePayingWithMnoDebugSettings(value: Boolean) {
    }

    override fun setNewUserRuntimeCache(isNewUserRuntimeCache: Boolean) {
        this.isNewUserRuntimeCache = isNewUserRuntimeCache
    }

    /**
     * An empty account id returns "" without reading preferences. Otherwise the key includes the
     * account, e.g. "PBP_LAST_SAVED_LICENSE_PLATE:42".
     */
    override fun lastUsedLicensePlate(userAccountId: String): String {
        if (userAccountId.isNullOrEmpty()) return ""
        val key = "PBP_LAST_SAVED_LICENSE_PLATE:" + userAccountId
        return sharedPreferences.getString(key, "").also {
            "lastUsedLicensePlate - get: $it".debugLogWithTag("@PER@")
        } ?: ""
    }

    /**
     * Returns without writing when the account or plate is empty, so this method cannot clear a
     * saved plate.
     */
    override fun storeLastUsedLicensePlate(userAccountId: String, licensePlate: String) {
        if (userAccountId.isNullOrEmpty()) return
        if (licensePlate.isNullOrEmpty()) return
        val key = "PBP_LAST_SAVED_LICENSE_PLATE:" + userAccountId
        sharedPreferences.edit {
            putString(key, licensePlate)
        }
        "storeLastUsedLicensePlate - set: $licensePlate".debugLogWithTag("@PER@")
    }

    fun getLastUserInteraction(): Long {
        // The default is the current time, so with nothing stored the elapsed time is about zero
        // and any positive threshold counts as recent.
        val timestamp = sharedPreferences.getLong("PBPLastUserInteraction", System.currentTimeMillis())
        "getLastUserInteraction: $timestamp".debugLogWithTag("PBPLastUserInteraction")
        return timestamp
    }

    override fun storeLastUserInteraction(currentTimeMillis: Long) {
        sharedPreferences.edit {
            putLong("PBPLastUserInteraction", currentTimeMillis)
        }
        "storeLastUserInteraction: $currentTimeMillis".debugLogWithTag("PBPLastUserInteraction")
    }

    /**
     * Example: stored 1,000 and now 6,000 give an elapsed 5,000. With a threshold of 10,000 the
     * result is true, and with 4,000 it is false.
     */
    override fun isLastUserInteractionRecent(thresholdMillis: Long): Boolean {
        val isRecent = (System.currentTimeMillis() - getLastUserInteraction()) < thresholdMillis
        "isLastUserInteractionRecent: $isRecent".debugLogWithTag("PBPLastUserInteraction")
        return isRecent
    }

    /**
     * Each call starts a separate collector in coroutineScope, so every registered callback
     * receives every later request. Requests emitted before registration are not replayed. Because
     * catch sits downstream of onEach, an exception in the callback is logged and ends that
     * collector.
     */
    override fun getScaClientValidationRequest(callback: (Map<String, String>) -> Unit) {
        val methodName = "getScaClientValidationRequest"
        sharedFlow
            .onEach { callback(it as Map<String, String>) }
            .catch { error ->
                QuaviViaLogger.debugLog(LogTag.SCA_BROWSER_INFO, "$methodName Error: $error")
            }
            .launchIn(coroutineScope)
    }

    /**
     * Trims both strings and emits them on the IO scope as a map with keys webPageString and
     * workFlowId. The emit suspends until all current collectors have received it.
     */
    override fun storeScaClientValidationRequest(gatewayHtml: String, workFlowId: String) {
        val methodName = "storeScaClientValidationRequest"
        coroutineScope.launch {
            QuaviViaLogger.debugLog(LogTag.SCA_BROWSER_INFO, methodName)
            val returnData = mapOf(
                "webPageString" to gatewayHtml.trim(),
                "workFlowId" to workFlowId.trim()
            )
            _sharedFlow.emit(returnData)
        }

    }

    override fun getConnectionTimeout(): Int {
        return getTimeout(
            "connection_timeout",
            5000
        )
    }

    override fun getReadTimeout(): Int {
        return getTimeout(
            "read_timeout",
            10000
        )
    }

    private fun getTimeout(timeoutKey: String, defaultTimeout: Int): Int {
        return defaultTimeout
    }

    /**
     * Stored by ordinal, and an ordinal with no matching constant falls back to None. Reordering
     * EmailVerificationState constants would change what values already stored mean.
     */
    override fun getEmailVerificationState(): EmailVerificationState {
        val defaultState = EmailVerificationState.None
        val state = sharedPreferences.getInt(
            "PREFERENCES_KEY_EMAIL_VERIFICATION_STATE",
            defaultState.ordinal
        )
        return EmailVerificationState.values().find {
            it.ordinal == state
        } ?: defaultState
    }

    override fun setEmailVerificationState(state: EmailVerificationState) {
        sharedPreferences.edit {
            putInt(
                "PREFERENCES_KEY_EMAIL_VERIFICATION_STATE",
                state.ordinal
            )
        }
    }

    /**
     * -1 means no counter has been stored.
     */
    override fun getEmailVerificationGraceCounter(): Int {
        val key = "EMAIL_VERIFICATION_GRACE_COUNTER"
        val defaultValue = -1
        return sharedPreferences.getInt(key, defaultValue)
    }

    override fun setEmailVerificationGraceCounter(value: Int) {
        sharedPreferences.edit {
            putInt(
                "EMAIL_VERIFICATION_GRACE_COUNTER",
                value
            )
        }
    }

    /**
     * Removes both keys in one edit, so the getters then return None and -1.
     */
    override fun clearEmailVerificationState() {
        sharedPreferences.edit {
            remove("PREFERENCES_KEY_EMAIL_VERIFICATION_STATE")
            remove("EMAIL_VERIFICATION_GRACE_COUNTER")
        }
    }

    override fun getHasDeniedCameraPermission(): Boolean {
        return sharedPreferences.getBoolean(
            "HAS_DENIED_CAMERA_PERMISSION",
            false
        )
    }

    override fun setHasDeniedCameraPermission(value: Boolean) {
        sharedPreferences.edit {
            putBoolean(
                "HAS_DENIED_CAMERA_PERMISSION",
                value
            )
        }
    }

    override fun getMotRefreshPending(): Boolean {
        return sharedPreferences.getBoolean(motRefreshPendingKey, false)
    }

    override fun setMotRefreshPending(value: Boolean) {
        sharedPreferences.edit {
            putBoolean(motRefreshPendingKey, value)
        }
    }

    companion object {
        /**
         * Reads browser details through the app-wide repository and treats fewer than 9 entries as
         * an error. For example, 7 entries are logged with their key/value lines and the method
         * returns true. Outside QA, the same text is also sent through sendLog. With 9 or more
         * entries it returns false and logs nothing.
         */
        fun containsBrowserDetailsError(networkSetup: NetworkSetup): Boolean {
            val userDefaultsRepository = AndroidClientContext.userDefaultsRepository
            val browserDetails = userDefaultsRepository.getClientBrowserDetails()

            val userDefaultKeyCount = browserDetails.size
            if (userDefaultKeyCount < 9) {

                val allProperties = StringBuilder().apply {
                    for ((key, value) in browserDetails) {
                        append("$key: $value\n")
                    }
                }

                val logContent = "PBP_SCA_BROWSER_DETAILS_ITEMS_COUNT" +
                        " error" + " - size: " +
                        userDefaultKeyCount.toString() + ", " +
                        "all: " + allProperties

                QuaviViaLogger.debugLog(LogTag.SCA_BROWSER_INFO, logContent)

                if (!networkSetup.isQaEnv()) {
                    QuaviViaLogger.sendLog(LogTag.SCA_BROWSER_INFO, message = logContent)
                }

                return true
            }

            return false
        }

        /**
         * Removes entries through the iterator so the map can change during the loop without
         * ConcurrentModificationException. The current time is taken once and used for every
         * entry.
         */
        private fun pruneOldSearchedLocations(searchDetailsDTOMap: MutableMap<String, UserLocationSearchDetailsDTO>) {
            val today = Date()
            val recentDate = today.time
            val iterator = searchDetailsDTOMap.iterator()
            while (iterator.hasNext()) {
                val entry = iterator.next()
                val dto = entry.value
                val lastSearchDate = dto.lastSearchedForDate
                val lastSearchedForDate = lastSearchDate.time
                val lastSearchedDateMillis = recentDate - lastSearchedForDate
                // Drop locations last searched for more than seven days ago
                if (lastSearchedDateMillis > 604800000L) {
                    iterator.remove()
                }
            }
        }

        /**
         * Passes the map to the app-wide repository from AndroidClientContext, not to a particular
         * instance.
         */
        fun storeBrowserDetails(map: Map<String, String>) {
            AndroidClientContext.userDefaultsRepository.storeClientBrowserDetails(map)
        }

    }

    /**
     * Returns an empty map when unarchiving gives null. Values are cast unchecked to Map<String,
     * String>.
     */
    override fun getClientBrowserDetails(): Map<String, String> {
        val rawData = sharedPreferences.getString("PBPClientBrowserDetails", "")
        val rawMapData = rawData?.let {
            ObjectArchiver.unarchive(it) as Map<String, String>?
        }
        return rawMapData ?: emptyMap()
    }

    override fun storeClientBrowserDetails(map: Map<String, String>) {
        val newRawData = ObjectArchiver.archive(map)
        // commit = false makes core-ktx use apply, so the write is asynchronous, the same as the
        // other edit blocks here.
        sharedPreferences.edit(commit = false) {
            putString(
                "PBPClientBrowserDetails",
                newRawData
            )
        }
    }
}

/*
 * Keeps the app's device-wide and per-account settings in one private SharedPreferences file and
 * reads them back with fixed defaults. Simple flags, numbers and strings go straight under fixed
 * keys. Per-account or per-session data goes into maps that ObjectArchiver turns into a single
 * string. Each update of such a map reads the string, unarchives it, changes one entry, archives
 * the whole map again and writes it back with apply(). Most getters return false, null, -1 or an
 * empty list when a key was never written or unarchiving gives null. The favorites and
 * current-location getters also call the user account repository and the supported-country service
 * to build their results.
 */
package com.quavivia.paybyphoneparking.appservices.repositories;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;
import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext;
import com.quavivia.paybyphoneparking.appservices.context.IClientContext;
import com.quavivia.paybyphoneparking.appservices.dto.app.UserLocationSearchDetailsDTO;
import com.quavivia.paybyphoneparking.appservices.enumerations.OptInType;
import com.quavivia.paybyphoneparking.appservices.enumerations.PermissionUIStateEnum;
import com.quavivia.paybyphoneparking.appservices.enumerations.TimeUnitEnum;
import com.quavivia.paybyphoneparking.appservices.model.entities.Location;
import com.quavivia.paybyphoneparking.appservices.model.entities.UserAccount;
import com.quavivia.paybyphoneparking.appservices.model.other.CurrentLocationDetails;
import com.quavivia.paybyphoneparking.appservices.utilities.ApplicationFeatureFlags;
import com.quavivia.paybyphoneparking.appservices.utilities.DateRfc3339;
import com.quavivia.paybyphoneparking.appservices.utilities.ObjectArchiver;
import com.quavivia.paybyphoneparking.appservices.utilities.ParkingDuration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Implements IUserDefaultsRepository on top of SharedPreferences alone and caches no values
 * itself. Every getter reads the preferences afresh, and every setter rewrites the whole stored
 * value for its key.
 */
public class AppUserDefaultsRepository implements IUserDefaultsRepository {
    /**
     * The client context passed to the constructor. It opens the preferences, and
     * getFavoriteLocations later uses it to reach the user account repository.
     */
    private IClientContext clientContext;
    /**
     * The one preferences store that every method here reads and writes. It is opened once in the
     * constructor and never replaced.
     */
    private SharedPreferences sharedPreferences;

    public AppUserDefaultsRepository(IClientContext clientContext) {
        this.clientContext = clientContext;

        // Android returns the same SharedPreferences instance for the same name within a process.
        // Any other code that opens this file name therefore shares all keys used here.
        sharedPreferences = this.clientContext.getClientContext().getSharedPreferences("com.quavivia.QuaviViaParking", Context.MODE_PRIVATE);
    }

    @Override
    public void storeAppInstalled() {
        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        prefsEditor.putBoolean("PBPAppInstalled", true);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a getter called right after sees the new value.
        prefsEditor.apply();
    }

    @Override
    public boolean isAppInstalled() {
        // Reads false until storeAppInstalled has run once. No method here clears the flag.
        boolean isInstalled = sharedPreferences.getBoolean("PBPAppInstalled", false);

        return isInstalled;
    }

    @Override
    public void storeCurrentLocation(CurrentLocationDetails currentLocation) {
        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        // Only the country code is persisted. Nothing else from the details object survives a
        // restart.
        prefsEditor.putString("user.defaults.current.country.location", currentLocation.getCountryCode());
        prefsEditor.apply();
    }

    @Override
    public CurrentLocationDetails getCurrentLocationDetails() {
        // The empty-string default is how "nothing stored" is detected on the next line.
        String currentLocation = sharedPreferences.getString("user.defaults.current.country.location", "");
        if (currentLocation.length() != 0) {
            // The stored short code goes through the supported-country service, reached via the
            // AndroidClientContext singleton rather than the clientContext field. The result is
            // converted before the details object is built.
            String countryCode = AndroidClientContext.INSTANCE.getSupportedCountryService().fromApiShortParam(currentLocation);
            return new CurrentLocationDetails(countryCode);
        }
        else {
            // With nothing stored, callers get a details object with an empty country code instead
            // of null.
            return new CurrentLocationDetails("");
        }
    }

    @Override
    public void storeFirstLaunchDate(Date firstLaunchDate)
    {
        // A null date returns early, so any earlier first-launch date stays in place.
        if (firstLaunchDate == null) {
            return;
        }

        // The date is kept as RFC 3339 text in UTC. getFirstLaunchDate returns this text as is,
        // not a Date.
        String firstLaunchDateString = DateRfc3339.rfc3339AsUtcTimeZoneForDate(firstLaunchDate);

        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        prefsEditor.putString("user.defaults.first.launch.date", firstLaunchDateString);
        prefsEditor.apply();
    }

    @Override
    public String getFirstLaunchDate()
    {
        // Null when storeFirstLaunchDate has never received a non-null date.
        return sharedPreferences.getString("user.defaults.first.launch.date", null);
    }

    @Override
    public void storeUserWantsToUseLocationServices(boolean userOption) {
        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        // Holds the user's choice, which is separate from the OS permission state kept by
        // setPermissionLocationState.
        prefsEditor.putBoolean("PBPUserWantsLocationServices", userOption);
        prefsEditor.apply();
    }

    @Override
    public boolean getUserWantsToUseLocationServices() {
        // Reads false until a choice has been stored.
        return sharedPreferences.getBoolean("PBPUserWantsLocationServices", false);
    }

    @Override
    public void storeInitialUserDataSyncCompleted(String userAccountId) {
        // One archived map under a single key holds a Boolean for every account id. A missing key
        // starts an empty map.
        String userSyncId = sharedPreferences.getString("PBPUserInitialDataSyncCompleted", null);
        HashMap<String, Boolean> userIndexes;

        if (userSyncId == null)
        {
            userIndexes = new HashMap<>();
        }
        else {
            userIndexes = (HashMap<String, Boolean>) ObjectArchiver.unarchive(userSyncId);
        }

        // Adds or overwrites only this account's entry. Entries for other accounts are archived
        // back unchanged.
        userIndexes.put(userAccountId, true);

        userSyncId = ObjectArchiver.archive(userIndexes);

        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        prefsEditor.putString("PBPUserInitialDataSyncCompleted", userSyncId);
        prefsEditor.apply();
    }

    @Override
    public void resetInitialUserDataSyncCompleted(String userAccountId) {
        String userSyncId = sharedPreferences.getString("PBPUserInitialDataSyncCompleted", null);
        HashMap<String, Boolean> userIndexes;

        if (userSyncId == null)
        {
            userIndexes = new HashMap<>();
        }
        else {
            userIndexes = (HashMap<String, Boolean>) ObjectArchiver.unarchive(userSyncId);
        }

        // A reset writes false instead of removing the key, so the account stays in the map with a
        // false value.
        userIndexes.put(userAccountId, false);

        userSyncId = ObjectArchiver.archive(userIndexes);

        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        prefsEditor.putString("PBPUserInitialDataSyncCompleted", userSyncId);
        prefsEditor.apply();
    }

    @Override
    public void storeRequestedDuration(String sessionId, ParkingDuration parkingDuration) {

        // The session id itself is the preference key. Its map sits beside the fixed keys of this
        // file, so a session id equal to one of those keys would overwrite it.
        String durationsDictAsString = sharedPreferences.getString(sessionId, null);
        HashMap<String, Object> durationDict;
        if (durationsDictAsString == null) {
            durationDict = new HashMap<>();
        }
        else {
            durationDict = (HashMap<String, Object>) ObjectArchiver.unarchive(durationsDictAsString);
        }

        // The duration is stored as a unit plus a count. The expiry and start entries are cleared
        // so that getRequestedDuration takes its first branch.
        durationDict.put("timeUnit", parkingDuration.getTimeUnit());
        durationDict.put("timeIntervalForUnit", parkingDuration.getDurationForTimeUnit());
        durationDict.put("expiryTime", null);
        // startTime is written only as null by both store methods here. The start-plus-expiry
        // branch of the getter is reached only if some other writer sets it.
        durationDict.put("startTime", null);

        String durationsDictionaryAsString = ObjectArchiver.archive(durationDict);

        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        prefsEditor.putString(sessionId, durationsDictionaryAsString);
        prefsEditor.apply();
    }

    @Override
    public ParkingDuration getRequestedDuration(String sessionId)
    {
        // Picks the first stored form in this order: unit and count, then expiry with start, then
        // expiry alone. Returns null when the session key is missing or neither form is present.
        String durationsDictAsString = sharedPreferences.getString(sessionId, null);
        if (durationsDictAsString != null) {

            HashMap<String, Object> durationsDict = (HashMap<String, Object>) ObjectArchiver.unarchive(durationsDictAsString);

            // The casts assume the archive gives back the same Integer and TimeUnitEnum objects
            // that storeRequestedDuration put in.
            Integer timeIntervalForUnit = (Integer) durationsDict.get("timeIntervalForUnit");

            if (timeIntervalForUnit != null) {

                TimeUnitEnum timeUnit = (TimeUnitEnum) durationsDict.get("timeUnit");

                // For example, a stored count of 2 with unit TimeUnitEnum hours builds the
                // duration from 2 and that unit. The unit is read only when the count is non-null.
                ParkingDuration parkingDuration = ParkingDuration.ParkingDurationFromTimeUnit(timeIntervalForUnit, timeUnit);

                return parkingDuration;
            }

            // This branch is reached when the count was cleared by storeRequestedExpiryTime or was
            // never written.
            Date expiryTime = (Date) durationsDict.get("expiryTime");

            if (expiryTime != null) {

                Date startTime = (Date) durationsDict.get("startTime");

                if (startTime != null) {

                    ParkingDuration parkingDuration = ParkingDuration.ParkingDurationFromStartAndExpiry(startTime, expiryTime);

                    return parkingDuration;
                }

                // With an expiry but no start time, the duration is built from the expiry alone.
                ParkingDuration parkingDuration = ParkingDuration.ParkingDurationFromExpiry(expiryTime);

                return parkingDuration;
            }
        }

        return null;
    }

    @Override
    public void storeRequestedExpiryTime(String sessionId, Date expiryTime) {

        // Uses the same per-session map as storeRequestedDuration, so the two store methods
        // overwrite each other's form for a session.
        String durationsDictAsString = sharedPreferences.getString(sessionId, null);
        HashMap<String, Object> durationDict;
        if (durationsDictAsString == null) {
            durationDict = new HashMap<>();
        }
        else {
            durationDict = (HashMap<String, Object>) ObjectArchiver.unarchive(durationsDictAsString);
        }

        // The unit and count entries are cleared so that getRequestedDuration skips its first
        // branch and uses this expiry. startTime is left as it was.
        durationDict.put("expiryTime", expiryTime);
        durationDict.put("timeUnit", null);
        durationDict.put("timeIntervalForUnit", null);

        String durationsDictionaryAsString = ObjectArchiver.archive(durationDict);

        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        prefsEditor.putString(sessionId, durationsDictionaryAsString);
        prefsEditor.apply();
    }

    @Override
    public void storeUserPinnedLocation(String accountId, LatLng location)
    {
        // A single archived map from account id to that account's pin, kept under one key.
        String pinnedLocationDictAsString = sharedPreferences.getString("PBPUserPinnedLocation", null);
        HashMap<String, Object> pinnedLocationDict;
        if (pinnedLocationDictAsString == null) {
            pinnedLocationDict = new HashMap<>();
        }
        else {
            pinnedLocationDict = (HashMap<String, Object>) ObjectArchiver.unarchive(pinnedLocationDictAsString);
            // A stored string that unarchives to null is replaced by an empty map, so one bad
            // value does not block new pins.
            if (pinnedLocationDict == null) {
                pinnedLocationDict = new HashMap<>();
            }
        }

        // A null location clears the account's pin. The map is still archived and written back
        // afterwards.
        if (location == null) {
            if (pinnedLocationDict.containsKey(accountId)) {
                pinnedLocationDict.remove(accountId);
            }
        }
        else {

            // Latitude and longitude are kept as boxed doubles under fixed names.
            // getUserPinnedLocation casts them back to Double.
            HashMap<String, Object> accountDict = new HashMap<>();
            accountDict.put("latitude", location.latitude);
            accountDict.put("longitude", location.longitude);

            pinnedLocationDict.put(accountId, accountDict);
        }

        String pinnedLocationDictionaryAsString = ObjectArchiver.archive(pinnedLocationDict);

        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        prefsEditor.putString("PBPUserPinnedLocation", pinnedLocationDictionaryAsString);
        prefsEditor.apply();
    }

    @Override
    public LatLng getUserPinnedLocation(String accountId)
    {
        // Returns null when nothing was ever stored, when unarchiving fails, or when this account
        // has no pin.
        String pinnedLocationDictAsString = sharedPreferences.getString("PBPUserPinnedLocation", null);
        if (pinnedLocationDictAsString == null) {
            return null;
        }

        HashMap<String, Object> pinnedLocationDict = (HashMap<String, Object>) ObjectArchiver.unarchive(pinnedLocationDictAsString);
        if (pinnedLocationDict == null) {
            return null;
        }

        LatLng location = null;

        if (pinnedLocationDict.containsKey(accountId)) {
            HashMap<String, Object> accountDict = (HashMap<String, Object>) pinnedLocationDict.get(accountId);
            if (accountDict != null) {
                // The Double values are unboxed here, so both coordinates must be present in a
                // stored pin.
                double latitude = (Double) accountDict.get("latitude");
                double longitude = (Double) accountDict.get("longitude");

                location = new LatLng(latitude, longitude);
            }
        }

        return location;
    }

    @Override
    public void storeGenericParkingNotificationInfo(String accountId, String parkingSessionId, Date fireDate, String parkingAccountId)
    {
        // If any argument is null the call does nothing, and the account's earlier entry stays as
        // it was.
        if (accountId == null || parkingSessionId == null || fireDate == null || parkingAccountId == null) {
            return;
        }

        // A map from account id to the details of one parking session, archived under one key.
        String leftPaymentInfoDictAsString = sharedPreferences.getString("PBPLeftPaymentViewNotificationInfo", null);
        HashMap<String, Object> leftPaymentInfoDict;
        if (leftPaymentInfoDictAsString == null) {
            leftPaymentInfoDict = new HashMap<>();
        }
        else {
            leftPaymentInfoDict = (HashMap<String, Object>) ObjectArchiver.unarchive(leftPaymentInfoDictAsString);
            if (leftPaymentInfoDict == null) {
                leftPaymentInfoDict = new HashMap<>();
            }
        }

        HashMap<String, Object> accountDict = new HashMap<>();
        accountDict.put("parkingSessionId", parkingSessionId);
        // The fire date is stored as epoch milliseconds (a long), not as a Date object.
        accountDict.put("fireDate", fireDate.getTime());
        accountDict.put("parkingAccountId", parkingAccountId);

        // There is one entry per account, so a newer call replaces the session stored earlier for
        // that account.
        leftPaymentInfoDict.put(accountId, accountDict);

        String leftPaymentInfoDictionaryAsString = ObjectArchiver.archive(leftPaymentInfoDict);

        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        prefsEditor.putString("PBPLeftPaymentViewNotificationInfo", leftPaymentInfoDictionaryAsString);
        prefsEditor.apply();
    }

    @Override
    public String getGenericParkingNotificationInfo_ParkingSessionId(String accountId)
    {
        // Returns null when nothing is stored, when unarchiving fails, or when the account has no
        // entry.
        String leftPaymentInfoDictAsString = sharedPreferences.getString("PBPLeftPaymentViewNotificationInfo", null);
        if (leftPaymentInfoDictAsString == null) {
            return null;
        }

        HashMap<String, Object> leftPaymentInfoDict = (HashMap<String, Object>) ObjectArchiver.unarchive(leftPaymentInfoDictAsString);
        if (leftPaymentInfoDict == null) {
            return null;
        }

        String parkingSessionId = null;

        if (leftPaymentInfoDict.containsKey(accountId)) {
            HashMap<String, Object> accountDict = (HashMap<String, Object>) leftPaymentInfoDict.get(accountId);
            if (accountDict != null) {
                // Only the session id is read back. No method here reads the stored fire date or
                // parking account id.
                parkingSessionId = (String) accountDict.get("parkingSessionId");
            }
        }

        return parkingSessionId;
    }

    @Override
    public void storeParkingReminderNotificationInfo(String userAccountId, int notificationIntervalId)
    {
        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        // The account id is appended to the key after a dot, so each account keeps its own
        // interval id.
        prefsEditor.putInt("PBPParkingReminderNotificationInfo." + userAccountId, notificationIntervalId);
        prefsEditor.apply();
    }

    @Override
    public int getParkingReminderNotificationInfo(String userAccountId)
    {
        // Falls back first to the value under the key without an account suffix, then to 0. For
        // example, if account "42" has no value and the plain key holds 3, the result is 3.
        return sharedPreferences.getInt("PBPParkingReminderNotificationInfo." + userAccountId, sharedPreferences.getInt("PBPParkingReminderNotificationInfo", 0));
    }

    @Override
    public boolean getUseMapsMockServer()
    {
        // Only read here; no method in this class writes this flag, so it stays false unless set
        // elsewhere.
        return sharedPreferences.getBoolean("PBPDeviceUseMapsMockServer", false);
    }

    @Override
    public boolean getUseFpsMockServer()
    {
        return sharedPreferences.getBoolean("PBPDeviceUseFpsMockServer", false);
    }

    @Override
    public boolean getIsDebugMode() {
        // A constant false, not read from the preferences.
        return false;
    }

    @Override
    public void storeNfcLocation(String nfcLocation)
    {
        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        prefsEditor.putString("PBPNfcLocation", nfcLocation);
        prefsEditor.apply();
    }

    @Override
    public String getNfcLocation()
    {
        // Null until a value has been stored.
        return sharedPreferences.getString("PBPNfcLocation", null);
    }

    @Override
    public void storeMinimumAppVersion(String minimumAppVersion)
    {
        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        // Stored under key "app.minimum.api.version", which getMinimumAppVersion reads back.
        prefsEditor.putString("app.minimum.api.version", minimumAppVersion);
        prefsEditor.apply();
    }

    @Override
    public String getMinimumAppVersion()
    {
        return sharedPreferences.getString("app.minimum.api.version", null);
    }

    @Override
    public void storeMinimumAppVersionHardUgradeDate(int hardUpgradeIntervalId)
    {
        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        // Stores an integer interval id, not a date, despite the key name.
        prefsEditor.putInt("app.minimum.app.version.hard.upgrade.date", hardUpgradeIntervalId);
        prefsEditor.apply();
    }

    @Override
    public int getMinimumAppVersionHardUpgradeDate()
    {
        // -1 is the value seen when nothing was ever stored.
        return sharedPreferences.getInt("app.minimum.app.version.hard.upgrade.date", -1);
    }

    @Override
    public void storeDidShowOnboarding() {
        // Set once to true through the shared boolean helper. No method here resets it.
        storeBooleanValueForKey("PBPDidShowOnboarding", true);
    }

    @Override
    public boolean getDidShowOnboarding()
    {
        return sharedPreferences.getBoolean("PBPDidShowOnboarding", false);
    }

    @Override
    public void storeDidShowMapsSwipeTutorial() {
        storeBooleanValueForKey("PBPDidAcknowledgeMapSwipeTutorial", true);
    }

    @Override
    public boolean getDidShowMapsSwipeTutorial()
    {
        return sharedPreferences.getBoolean("PBPDidAcknowledgeMapSwipeTutorial", false);
    }

    @Override
    public void storeDidShowMapsTapTutorial() {
        storeBooleanValueForKey("PBPDidAcknowledgeMapTapTutorial", true);
    }

    @Override
    public boolean getDidShowMapsTapTutorial()
    {
        return sharedPreferences.getBoolean("PBPDidAcknowledgeMapTapTutorial", false);
    }

    /**
     * Writes one device-wide boolean. Per-account flags use storeBooleanValueForKeyForUser
     * instead.
     */
    private void storeBooleanValueForKey(String key, boolean value) {
        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        prefsEditor.putBoolean(key, value);
        prefsEditor.apply();
    }

    @Override
    public void storeParkingSessionExtendState(String parkingSessionId, boolean isExtendable) {
        // A map from parking session id to a small inner map holding the extend flag, archived
        // under one key.
        String extendStateDictionaryAsString = sharedPreferences.getString("PBPParkingSessionExtendState", null);
        HashMap<String, Object> extendStateDictionary;
        if (extendStateDictionaryAsString == null) {
            extendStateDictionary = new HashMap<String, Object>();
        }
        else {
            extendStateDictionary = (HashMap<String, Object>) ObjectArchiver.unarchive(extendStateDictionaryAsString);
            if (extendStateDictionary == null) {
                extendStateDictionary = new HashMap<>();
            }
        }

        // The flag is wrapped in its own map, so isParkingSessionExtendStateSaved can tell a
        // stored false apart from no entry at all.
        HashMap<String, Object> extendState = new HashMap<String, Object>();
        extendState.put("isExtendable", isExtendable);

        // Any earlier state stored for the same session is replaced.
        extendStateDictionary.put(parkingSessionId, extendState);

        String updatedExtendStateDictionaryAsString = ObjectArchiver.archive(extendStateDictionary);

        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        prefsEditor.putString("PBPParkingSessionExtendState", updatedExtendStateDictionaryAsString);
        prefsEditor.apply();
    }

    @Override
    public boolean isParkingSessionExtendStateSaved(String parkingSessionId) {
        // Tells whether an entry exists, whatever its value. It returns false for a missing key, a
        // failed unarchive or an unknown session.
        String extendStateDictionaryAsString = sharedPreferences.getString("PBPParkingSessionExtendState", null);
        if (extendStateDictionaryAsString == null) {
            return false;
        }

        HashMap<String, Object> extendStateDictionary = (HashMap<String, Object>) ObjectArchiver.unarchive(extendStateDictionaryAsString);
        if (extendStateDictionary == null) {
            return false;
        }

        if (extendStateDictionary.containsKey(parkingSessionId)) {
            HashMap<String, Object> extendState = (HashMap<String, Object>) extendStateDictionary.get(parkingSessionId);
            if (extendState != null) {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean getParkingSessionExtendState(String parkingSessionId) {
        // Returns false when nothing is stored, so use isParkingSessionExtendStateSaved to tell
        // "stored false" from "never stored".
        String extendStateDictionaryAsString = sharedPreferences.getString("PBPParkingSessionExtendState", null);
        if (extendStateDictionaryAsString == null) {
            return false;
        }

        HashMap<String, Object> extendStateDictionary = (HashMap<String, Object>) ObjectArchiver.unarchive(extendStateDictionaryAsString);
        if (extendStateDictionary == null) {
            return false;
        }

        boolean isExtendable = false;

        if (extendStateDictionary.containsKey(parkingSessionId)) {
            HashMap<String, Object> extendState = (HashMap<String, Object>) extendStateDictionary.get(parkingSessionId);
            if (extendState != null) {
                // Unboxes the stored Boolean, which storeParkingSessionExtendState always writes.
                isExtendable = ((Boolean) extendState.get("isExtendable")).booleanValue();
            }
        }

        return isExtendable;
    }

    @Override
    public void removeParkingSessionExtendState(String parkingSessionId) {
        String extendStateDictionaryAsString = sharedPreferences.getString("PBPParkingSessionExtendState", null);
        if (extendStateDictionaryAsString == null) {
            return;
        }

        HashMap<String, Object> extendStateDictionary = (HashMap<String, Object>) ObjectArchiver.unarchive(extendStateDictionaryAsString);
        if (extendStateDictionary == null) {
            return;
        }

        // The map is archived and written back only when the session was present, so removing an
        // unknown id writes nothing.
        if (extendStateDictionary.containsKey(parkingSessionId)) {
            extendStateDictionary.remove(parkingSessionId);
            extendStateDictionaryAsString = ObjectArchiver.archive(extendStateDictionary);

            SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
            prefsEditor.putString("PBPParkingSessionExtendState", extendStateDictionaryAsString);
            prefsEditor.apply();
        }
    }

    @Override
    public void storeAlwaysHideVehicleSelection(String userAccountId, boolean value) {
        // Each per-account flag has its own preference key holding a map from account id to
        // Boolean.
        storeBooleanValueForKeyForUser("PBPAlwaysHideVehicleSelection", userAccountId, value);
    }

    @Override
    public boolean getAlwaysHideVehicleSelection(String userAccountId) {
        return getBooleanValueForKeyForUser("PBPAlwaysHideVehicleSelection", userAccountId);
    }

    @Override
    public void storeDidAcknowledgeGuestWelcomeMessage(String userAccountId) {
        // Only true is ever written for this acknowledgement, so it cannot be undone through this
        // class.
        storeBooleanValueForKeyForUser("PBPDidAcknowledgeWelcomeMessage", userAccountId, true);
    }

    @Override
    public boolean getDidAcknowledgeGuestWelcomeMessage(String userAccountId) {
        return getBooleanValueForKeyForUser("PBPDidAcknowledgeWelcomeMessage", userAccountId);
    }

    @Override
    public void storeDidAcknowledgeUserWelcomeMessage(String userAccountId) {
        storeBooleanValueForKeyForUser("PBPDidAcknowledgeUserWelcomeMessage", userAccountId, true);
    }

    @Override
    public boolean getDidAcknowledgeUserWelcomeMessage(String userAccountId) {
        return getBooleanValueForKeyForUser("PBPDidAcknowledgeUserWelcomeMessage", userAccountId);
    }

    @Override
    public void storeDidAcknowledgeFpsMessage(String userAccountId) {
        storeBooleanValueForKeyForUser("PBPDidAcknowledgeFpsMessage", userAccountId, true);
    }

    @Override
    public boolean getDidAcknowledgeFpsMessage(String userAccountId) {
        return getBooleanValueForKeyForUser("PBPDidAcknowledgeFpsMessage", userAccountId);
    }

    @Override
    public void storeDidAcknowledgeOffStreetMessage(String userAccountId) {
        storeBooleanValueForKeyForUser("PBPDidAcknowledgeOffStreetMessage", userAccountId, true);
    }

    @Override
    public boolean getDidAcknowledgeOffStreetMessage(String userAccountId) {
        return getBooleanValueForKeyForUser("PBPDidAcknowledgeOffStreetMessage", userAccountId);
    }

    @Override
    public void hideBusinessAccountLinkedMessage() {
        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        // Device-wide rather than per account: once hidden, the message stays hidden for every
        // account.
        prefsEditor.putBoolean("PBPShowBusinessAccountLinkedMessage", false);
        prefsEditor.apply();
    }

    @Override
    public boolean showBusinessAccountLinkedMessage(boolean userHasAccount) {
        // Without an account the answer is false, and no preference is read.
        if (!userHasAccount) {
            return false;
        }

        // Reads true by default, so the message shows until hideBusinessAccountLinkedMessage is
        // called.
        return sharedPreferences.getBoolean("PBPShowBusinessAccountLinkedMessage", true);
    }

    /**
     * Reads the map under key, sets this account's value and writes the whole map back. A missing
     * key or a failed unarchive starts an empty map.
     */
    private void storeBooleanValueForKeyForUser(String key, String userAccountId, boolean value) {
        String dictAsString = sharedPreferences.getString(key, null);
        HashMap<String, Object> userDict;
        if (dictAsString == null) {
            userDict = new HashMap<>();
        }
        else {
            userDict = (HashMap<String, Object>) ObjectArchiver.unarchive(dictAsString);
        }

        if (userDict == null) {
            userDict = new HashMap<>();
        }

        userDict.put(userAccountId, value);
        dictAsString = ObjectArchiver.archive(userDict);

        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        prefsEditor.putString(key, dictAsString);
        prefsEditor.apply();
    }

    /**
     * Returns false when the key is missing, unarchiving fails, the account has no entry or its
     * value is null.
     */
    private boolean getBooleanValueForKeyForUser(String key, String userAccountId) {
        String dictAsString = sharedPreferences.getString(key, null);
        if (dictAsString == null) {
            return false;
        }

        HashMap<String, Object> userDict = (HashMap<String, Object>) ObjectArchiver.unarchive(dictAsString);
        if (userDict == null) {
            return false;
        }

        boolean returnValue = false;

        if (userDict.containsKey(userAccountId)) {
            Boolean value = (Boolean) userDict.get(userAccountId);
            if (value != null) {
                returnValue = value.booleanValue();
            }
        }

        return returnValue;
    }

    @Override
    public void storeFavoriteLocations(List<Location> favoriteLocationsList, String userAccountId) {
        // Nested archiving: the outer map goes from account id to an archived string, and that
        // string holds the list of serialized locations.
        String favoriteLocationsDictAsString = sharedPreferences.getString("PBPUserFavoriteLocations", null);
        HashMap<String, String> favoriteLocationsDict;
        if (favoriteLocationsDictAsString == null) {
            favoriteLocationsDict = new HashMap<>();
        }
        else {
            favoriteLocationsDict = (HashMap<String, String>) ObjectArchiver.unarchive(favoriteLocationsDictAsString);
        }

        List<String> favoriteLocations = new ArrayList<>();

        for (Location location : favoriteLocationsList) {
            // Each location is reduced to "number:stall". For example, location number 1234 with
            // stall 7 becomes "1234:7", and only these two fields are kept.
            String locationSerialized = String.format("%s:%s", location.getLocationNumber(), location.getStall());
            favoriteLocations.add(locationSerialized);
        }

        String favoriteLocationsListString = ObjectArchiver.archive(favoriteLocations);

        // The account's whole list is replaced, so removing a favorite means storing the shorter
        // list.
        favoriteLocationsDict.put(userAccountId, favoriteLocationsListString);

        favoriteLocationsDictAsString = ObjectArchiver.archive(favoriteLocationsDict);

        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        prefsEditor.putString("PBPUserFavoriteLocations", favoriteLocationsDictAsString);
        prefsEditor.apply();
    }

    @Override
    public List<Location> getFavoriteLocations(String userAccountId) {

        // The list is built fresh on every call, and an empty list is returned when nothing is
        // stored.
        List<Location> favoriteLocations = new ArrayList<>();

        String favoriteLocationsDictAsString = sharedPreferences.getString("PBPUserFavoriteLocations", null);
        if (favoriteLocationsDictAsString == null) {
            return favoriteLocations;
        }

        HashMap<String, String> favoriteLocationsDict = (HashMap<String, String>) ObjectArchiver.unarchive(favoriteLocationsDictAsString);
        if (favoriteLocationsDict == null) {
            return favoriteLocations;
        }

        if (favoriteLocationsDict.containsKey(userAccountId)) {
            String favoriteLocationsListString = favoriteLocationsDict.get(userAccountId);
            List<String> favoriteLocationsListSerialized = (List<String>) ObjectArchiver.unarchive(favoriteLocationsListString);
            // The account is looked up once and passed to every location created in the loop.
            UserAccount userAccount = clientContext.getUserAccountRepository().findUserAccountById(userAccountId);
            for (String locationSerialized : favoriteLocationsListSerialized) {

                // Only the first two parts after splitting on ":" are used. "1234" alone gives
                // stall "", and "1234:7" gives stall "7".
                String[] locationComponents = locationSerialized.split(":");
                if (locationComponents != null) {
                    String locationNumber = locationComponents[0];
                    String stallNumber = "";
                    if (locationComponents.length > 1) {
                        stallNumber = locationComponents[1];
                    }

                    // Locations are rebuilt through the user account repository from number and
                    // stall, so any other fields come from that repository and not from these
                    // preferences.
                    Location favoriteLocation = clientContext.getUserAccountRepository().createNewLocationWithLocationNumber(userAccount, locationNumber, stallNumber);
                    favoriteLocation.setIsFavorite(true);

                    favoriteLocations.add(favoriteLocation);
                }
            }
        }

        // Two locations with no last-parked date are sorted by ascending id, undated ones come
        // before dated ones, and two dated ones are sorted newest first.
        Collections.sort(favoriteLocations, (l1, l2) -> {
            if (l1.getLastParkedDate() == null && l2.getLastParkedDate() == null) {
                // The long difference is turned into -1, 0 or 1 instead of being cast to int,
                // which avoids overflow for ids far apart.
                long diff = l1.getId() - l2.getId();

                if (diff > 0) {
                    return 1;
                }
                else if (diff < 0) {
                    return -1;
                }

                return 0;
            }

            if (l1.getLastParkedDate() != null && l2.getLastParkedDate() == null) {
                return 1;
            }

            if (l1.getLastParkedDate() == null && l2.getLastParkedDate() != null) {
                return -1;
            }

            // The arguments are reversed so that a later date sorts earlier. For example, a
            // location parked yesterday comes before one parked last week.
            return l2.getLastParkedDate().compareTo(l1.getLastParkedDate());
        });

        return favoriteLocations;
    }

    @Override
    public void storeApplicationFeatureFlags(ApplicationFeatureFlags appFeatureFlags) {

        // A null flags object is ignored, and the earlier stored JSON stays.
        if (appFeatureFlags != null) {

            String appFeatureFlagsAsJSON = appFeatureFlags.getJSON();
            SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
            prefsEditor.putString("PBPApplicationFeatureFlags", appFeatureFlagsAsJSON);
            prefsEditor.apply();
        }
    }

    @Override
    public void storeApplicationMaintenanceModeRoll(Integer applicationMaintenanceModeRoll) {
        // A null value is ignored instead of clearing the stored number.
        if (applicationMaintenanceModeRoll != null) {
            SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
            prefsEditor.putInt("PBPApplicationMaintenanceModeRoll", applicationMaintenanceModeRoll);
            prefsEditor.apply();
        }
    }

    @Override
    public Integer getApplicationMaintenanceModeRoll() {
        // -1 is the "absent" sentinel and becomes null. A stored -1 therefore also reads back as
        // null.
        Integer applicationMaintenanceModeRoll = sharedPreferences.getInt("PBPApplicationMaintenanceModeRoll", -1);
        if (applicationMaintenanceModeRoll == -1) {
            applicationMaintenanceModeRoll = null;
        }

        return applicationMaintenanceModeRoll;
    }

    @Override
    public ApplicationFeatureFlags getApplicationFeatureFlags() {
        String appFeatureFlagsAsJSON = sharedPreferences.getString("PBPApplicationFeatureFlags", null);
        ApplicationFeatureFlags appFeatureFlags;
        // Stored JSON is parsed by ApplicationFeatureFlags.fromJSON. When nothing is stored,
        // fromJSON is called with null and its result is returned the same way.
        if (appFeatureFlagsAsJSON != null) {
            appFeatureFlags = ApplicationFeatureFlags.fromJSON(appFeatureFlagsAsJSON);
        }
        else {
            appFeatureFlags = ApplicationFeatureFlags.fromJSON(null);
        }

        return appFeatureFlags;
    }

    @Override
    public void storeCityPointJsonString(String cityPointJsonString) {
        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        prefsEditor.putString("PBPCityPointsList", cityPointJsonString);
        prefsEditor.apply();
    }

    @Override
    public String getCityPointJsonString() {
        // Returns an empty string, not null, when no list has been stored.
        return sharedPreferences.getString("PBPCityPointsList", "");
    }

    @Override
    public void storeIsFirstLoadFpsSearch() {
        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        // Writes false. The getter defaults to true, so the first-load flag holds until this is
        // called once.
        prefsEditor.putBoolean("PBPFpsSearchFirstLoad", false);
        prefsEditor.apply();
    }

    @Override
    public boolean getIsFirstLoadFpsSearch() {
        return sharedPreferences.getBoolean("PBPFpsSearchFirstLoad", true);
    }

    @Override
    public void storeLastPackageVersion(String lastPackageVersion) {
        // A null version is ignored, and the earlier stored version stays.
        if (lastPackageVersion == null) {
            return;
        }

        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        prefsEditor.putString("PBPLastPackageVersion", lastPackageVersion);
        prefsEditor.apply();
    }

    @Override
    public String getLastPackageVersion() {
        return sharedPreferences.getString("PBPLastPackageVersion", null);
    }

    @Override
    public void storeUserHasAcceptedGDPR(String userAccountId) {
        // A map from account id to Boolean. Only true is ever written, and no method here removes
        // an entry.
        String userGDPRAgreementsAsString = sharedPreferences.getString("PBPUserHasAgreedToGDPR", null);
        HashMap<String, Boolean> userGDPRAgreements;
        if (userGDPRAgreementsAsString == null) {
            userGDPRAgreements = new HashMap<>();
        }
        else {
            userGDPRAgreements = (HashMap<String, Boolean>) ObjectArchiver.unarchive(userGDPRAgreementsAsString);
        }

        userGDPRAgreements.put(userAccountId, true);

        userGDPRAgreementsAsString = ObjectArchiver.archive(userGDPRAgreements);
        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        prefsEditor.putString("PBPUserHasAgreedToGDPR", userGDPRAgreementsAsString);
        prefsEditor.apply();
    }

    @Override
    public boolean getUserHasAcceptedGDPR(String userAccountId) {
        String userGDPRAgreementsAsString = sharedPreferences.getString("PBPUserHasAgreedToGDPR", null);
        if (userGDPRAgreementsAsString == null) {
            return false;
        }
        HashMap<String, Boolean> userGDPRAgreements = (HashMap<String, Boolean>) ObjectArchiver.unarchive(userGDPRAgreementsAsString);
        if (userGDPRAgreements == null) {
            return false;
        }

        boolean agreed = false;

        // The stored Boolean is unboxed only when the account has an entry. Otherwise agreed stays
        // false.
        if (userGDPRAgreements.containsKey(userAccountId)) {
            agreed = userGDPRAgreements.get(userAccountId);
        }

        return agreed;
    }

    @Override
    public void setShownPermissionRationaleCamera() {
        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        prefsEditor.putBoolean("user.defaults.permissions.camera", true);
        prefsEditor.apply();
    }

    @Override
    public boolean getShownPermissionRationaleCamera() {
        return sharedPreferences.getBoolean("user.defaults.permissions.camera", false);
    }

    @Override
    public void setPermissionLocationState(PermissionUIStateEnum state) {
        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        // The enum is stored by name, and getPermissionLocationState turns it back with
        // PermissionUIStateEnum.fromString.
        prefsEditor.putString("user.defaults.permissions.location.state", state.name());
        prefsEditor.apply();
    }

    @Override
    public PermissionUIStateEnum getPermissionLocationState() {
        // Defaults to the name of BeforeAsking, so an unset state reads as BeforeAsking.
        String result = sharedPreferences.getString("user.defaults.permissions.location.state", PermissionUIStateEnum.BeforeAsking.name());
        return PermissionUIStateEnum.fromString(result);
    }

    @Override
    public void setShownPermissionRationaleStorage() {
        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        prefsEditor.putBoolean("user.defaults.permissions.storage", true);
        prefsEditor.apply();
    }

    @Override
    public boolean getShownPermissionRationaleStorage() {
        return sharedPreferences.getBoolean("user.defaults.permissions.storage", false);
    }

    @Override
    public Date getUserFirstSawParkUntilNewFeaturePopover(String userAccountId) {
        // Returns null when nothing is stored, when unarchiving fails, or when this account has
        // not seen the popover.
        String userFirstSawParkUntilPopoverAsString = sharedPreferences.getString("PBPUserFirstSawParkUntilNewFeaturePopover", null);

        if (userFirstSawParkUntilPopoverAsString == null) {
            return null;
        }

        HashMap<String, Date> userFirstSawParkUntilPopover = (HashMap<String, Date>) ObjectArchiver.unarchive(userFirstSawParkUntilPopoverAsString);
        if (userFirstSawParkUntilPopover == null) {
            return null;
        }

        Date dateFirstSeen = null;

        if (userFirstSawParkUntilPopover.containsKey(userAccountId)) {
            dateFirstSeen = userFirstSawParkUntilPopover.get(userAccountId);
        }

        return dateFirstSeen;
    }

    @Override
    public void storeUserFirstSawParkUntilNewFeaturePopover(String userAccountId) {
        // The current time is taken on every call, so a second call overwrites the earlier
        // first-seen date. Check the getter first to keep the original.
        Date dateFirstSeen = new Date();

        String userFirstSawParkUntilPopoverAsString = sharedPreferences.getString("PBPUserFirstSawParkUntilNewFeaturePopover", null);
        HashMap<String, Date> userFirstSawParkUntilPopover;
        if (userFirstSawParkUntilPopoverAsString == null) {
            userFirstSawParkUntilPopover = new HashMap<>();
        }
        else {
            userFirstSawParkUntilPopover = (HashMap<String, Date>) ObjectArchiver.unarchive(userFirstSawParkUntilPopoverAsString);
        }

        userFirstSawParkUntilPopover.put(userAccountId, dateFirstSeen);

        userFirstSawParkUntilPopoverAsString = ObjectArchiver.archive(userFirstSawParkUntilPopover);

        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        prefsEditor.putString("PBPUserFirstSawParkUntilNewFeaturePopover", userFirstSawParkUntilPopoverAsString);
        prefsEditor.apply();
    }

    @Override
    public void addUserLocationSearchDetails(String userAccountId, UserLocationSearchDetailsDTO details) {
        // A map from account id to a map from place id to search details, archived under one key.
        String userSearchedLocationsAsString = sharedPreferences.getString("PBPUserLocationSearchDetailsList", null);
        Map<String, Map<String, UserLocationSearchDetailsDTO>> userLocationsDictionary;
        if (userSearchedLocationsAsString != null) {
            userLocationsDictionary = (Map<String, Map<String, UserLocationSearchDetailsDTO>>) ObjectArchiver.unarchive(userSearchedLocationsAsString);
        }
        else {
            userLocationsDictionary = new HashMap<>();
        }

        Map<String, UserLocationSearchDetailsDTO> searchedLocationsForUser = null;
        // A failed unarchive starts a new outer map. The account's inner map then stays null and
        // is created below.
        if (userLocationsDictionary != null) {
            searchedLocationsForUser = userLocationsDictionary.get(userAccountId);
        }
        else {
            userLocationsDictionary = new HashMap<>();
        }

        if (searchedLocationsForUser == null) {
            searchedLocationsForUser = new HashMap<>();
        }

        // A repeat search updates the metrics of the stored object, and the passed details object
        // is discarded. A new place gets its metrics updated and is stored.
        if (searchedLocationsForUser.containsKey(details.getPlaceId())) {
            UserLocationSearchDetailsDTO locationSearchDetails = searchedLocationsForUser.get(details.getPlaceId());
            locationSearchDetails.updateSearchMetrics();
        }
        else {
            details.updateSearchMetrics();
            searchedLocationsForUser.put(details.getPlaceId(), details);
        }

        // Pruning runs before the write, so stale places for this account are also removed from
        // storage. Other accounts are pruned only when they search.
        pruneOldSearchedLocations(searchedLocationsForUser);

        userLocationsDictionary.put(userAccountId, searchedLocationsForUser);
        userSearchedLocationsAsString = ObjectArchiver.archive(userLocationsDictionary);
        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        prefsEditor.putString("PBPUserLocationSearchDetailsList", userSearchedLocationsAsString);
        prefsEditor.apply();
    }

    @Override
    public List<UserLocationSearchDetailsDTO> getUserLocationSearchDetails(String userAccountId) {
        List<UserLocationSearchDetailsDTO> searchedLocations;

        String searchedLocationsForUserAsString = sharedPreferences.getString("PBPUserLocationSearchDetailsList", null);

        if (searchedLocationsForUserAsString == null) {
            return Collections.emptyList();
        }

        // Returns an empty list when nothing is stored, when unarchiving fails, or when the
        // account has no entry.
        Map<String, Map<String, UserLocationSearchDetailsDTO>> userLocationsDictionary = (Map<String, Map<String, UserLocationSearchDetailsDTO>>) ObjectArchiver.unarchive(searchedLocationsForUserAsString);
        if (userLocationsDictionary == null) {
            return Collections.emptyList();
        }

        if (userLocationsDictionary.containsKey(userAccountId)) {
            Map<String, UserLocationSearchDetailsDTO> searchedLocationsDictionary = userLocationsDictionary.get(userAccountId);
            if (searchedLocationsDictionary == null) {
                return Collections.emptyList();
            }

            // Pruning here changes only the unarchived copy. Nothing is written back, so the
            // stored map keeps old entries until the next add.
            pruneOldSearchedLocations(searchedLocationsDictionary);

            searchedLocations = new ArrayList<>(searchedLocationsDictionary.values());
            // Sorting uses the natural order that UserLocationSearchDetailsDTO defines.
            Collections.sort(searchedLocations);
        }
        else {
            return Collections.emptyList();
        }

        return searchedLocations;
    }

    @Override
    public void setFirstTimeGatedParkingView(String key, String subKey, boolean isFirstTime) {
        // Both keys come from the caller: key selects the preference entry, and subKey selects a
        // Boolean inside its archived map.
        String locationViewsDictionaryAsString = sharedPreferences.getString(key, null);
        HashMap<String, Boolean> locationViewsDictionary;

        if (locationViewsDictionaryAsString == null) {
            locationViewsDictionary = new HashMap<String, Boolean>();
        }
        else {
            locationViewsDictionary = (HashMap<String, Boolean>) ObjectArchiver.unarchive(locationViewsDictionaryAsString);
            // A failed unarchive starts an empty map, and the other subKeys previously under this
            // key are lost on write.
            if (locationViewsDictionary == null) {
                locationViewsDictionary = new HashMap<String, Boolean>();
            }
        }

        locationViewsDictionary.put(subKey, isFirstTime);

        locationViewsDictionaryAsString = ObjectArchiver.archive(locationViewsDictionary);

        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        prefsEditor.putString(key, locationViewsDictionaryAsString);
        prefsEditor.apply();
    }

    @Override
    public void setHasMiamiGeoBeenChecked() {
        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        // Set once to true. No method here clears it, and getHasMiamiGeoBeenChecked reads false
        // until then.
        prefsEditor.putBoolean("is_miami_geo_checked", true);
        prefsEditor.apply();
    }

    @Override
    public boolean getFirstTimeGatedParkingView(String key, String subKey) {
        // Missing data of any kind reads as a first view, so the default is true, unlike the
        // per-user flags.
        String locationViewsDictionaryAsString = sharedPreferences.getString(key, null);
        if (locationViewsDictionaryAsString == null) {
            return true;
        }

        HashMap<String, Boolean> locationViewsDictionary = (HashMap<String, Boolean>) ObjectArchiver.unarchive(locationViewsDictionaryAsString);
        if (locationViewsDictionary == null) {
            return true;
        }

        // This returns true when no map is stored under key, it fails to unarchive, or the subKey
        // was never set. Otherwise the stored value for the subKey is returned.
        boolean isFirstTime = true;

        Boolean firstTimeObject = locationViewsDictionary.get(subKey);
        if (firstTimeObject != null) {
            isFirstTime = firstTimeObject;
        }

        return isFirstTime;
    }

    @Override
    public boolean getHasMiamiGeoBeenChecked() {
        // Reads false until setHasMiamiGeoBeenChecked has run.
        return sharedPreferences.getBoolean("is_miami_geo_checked", false);
    }

    // Drops entries last searched for more than a week ago.
    private static void pruneOldSearchedLocations(Map<String, UserLocationSearchDetailsDTO> searchedLocationsDictionary) {

        // A single "now" is used for the whole pass, so every entry is measured against the same
        // moment.
        Date now = new Date();
        // Entries are removed through the iterator, which avoids the
        // ConcurrentModificationException a direct map removal would cause during the loop.
        for (Iterator<Map.Entry<String, UserLocationSearchDetailsDTO>> it = searchedLocationsDictionary.entrySet().iterator(); it.hasNext();) {
            Map.Entry<String, UserLocationSearchDetailsDTO> entry = it.next();

            UserLocationSearchDetailsDTO details = entry.getValue();
            long diff = now.getTime() - details.getLastSearchedForDate().getTime();

            // 604800000 ms is seven days. An entry searched exactly a week ago is kept, and
            // anything older is removed.
            if (diff > 604800000) {
                it.remove();
            }
        }
    }

    @Override
    public void setAvailabilityState(String userAccountId, String parkingLocationNumber, boolean availabilityHigh, boolean availabilityMedium, boolean availabilityLow) {

        // The key is the account id and location number joined by a dot. For example, "42" and
        // "1234" give "42.1234", stored directly as a preference key.
        String availabilityStateKey = userAccountId + "." + parkingLocationNumber;
        // A new map is written each time, so all three levels are replaced together.
        Map<String, Boolean> availabilityMap = new HashMap<>();
        availabilityMap.put("availability_high", availabilityHigh);
        availabilityMap.put("availability_med", availabilityMedium);
        availabilityMap.put("availability_low", availabilityLow);

        String availabilityMapAsString = ObjectArchiver.archive(availabilityMap);

        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        prefsEditor.putString(availabilityStateKey, availabilityMapAsString);
        prefsEditor.apply();

    }

    @Override
    public Map<String, Boolean> readAvailabilityState(String userAccountId, String parkingLocationNumber) {

        // Uses the same dotted key as setAvailabilityState. It returns null when nothing was
        // stored or unarchiving fails.
        String availabilityStateKey = userAccountId + "." + parkingLocationNumber;
        String availabilityMapAsString = sharedPreferences.getString(availabilityStateKey, null);
        if (availabilityMapAsString == null) {
            return null;
        }

        Map<String, Boolean> availabilityMap = (HashMap<String, Boolean>) ObjectArchiver.unarchive(availabilityMapAsString);
        if (availabilityMap == null) {
            return null;
        }

        return availabilityMap;
    }

    @Override
    public boolean isFirstTimeAvailabilityDialogue(boolean getFirstTimeStatus) {

        //Returns true while no dialogue tracker is stored; if getFirstTimeStatus is false, the tracker is stored as well

        String availabilityDialogue = sharedPreferences.getString("onstreet_availability_first_time_dialogue", null);
        // TextUtils.isEmpty treats both null and "" as empty, so only a stored non-empty marker
        // ends the first-time state.
        boolean isFirst = TextUtils.isEmpty(availabilityDialogue);
        if (!isFirst) {
            return false;
        }

        // A call with true only checks. The first call with false still returns true but writes
        // the marker, so every later call returns false.
        if (!getFirstTimeStatus) {
            SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
            prefsEditor.putString("onstreet_availability_first_time_dialogue", "valexists");
            prefsEditor.apply();
        }

        return isFirst;

    }

    @Override
    public boolean isFirstTimeNotificationsToggle() {

        boolean isFirstTimeToggle = false;
        // The preference key comes from OptInType.PBP_OptIn_Service. Only the first call finds it
        // unset, returns true and sets it, and every later call returns false.
        boolean isToggleSet = sharedPreferences.getBoolean(OptInType.PBP_OptIn_Service.getOptInType(), false);

        if (!isToggleSet) {

            isFirstTimeToggle = true;
            SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
            prefsEditor.putBoolean(OptInType.PBP_OptIn_Service.getOptInType(), true);
            prefsEditor.apply();

        }

        return isFirstTimeToggle;

    }

    @Override
    public void setPermitTagExpired() {

        // -1 means no timestamp is recorded. Only the first call records the current time, and
        // later calls leave it in place.
        Long permitKeyExists = sharedPreferences.getLong("permit_tags_key", -1);

        if (permitKeyExists == -1) {

            Date permitTagDate = new Date();

            SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
            prefsEditor.putLong("permit_tags_key", permitTagDate.getTime());
            prefsEditor.apply();

        }

    }

    @Override
    public boolean isPermitTagsExpired() {

        // Without a recorded timestamp the tags are never reported as expired.
        Long tagKey = sharedPreferences.getLong("permit_tags_key", -1);

        if (tagKey == -1) {

            return false;

        }

        Date permitTagDate = new Date();
        // Milliseconds elapsed since setPermitTagExpired recorded its time.
        long timeDiff = permitTagDate.getTime() - tagKey;
        // Reports expired once the elapsed time exceeds the fixed threshold 1471228928 ms. Nothing
        // here resets the recorded time.
        return (timeDiff > 1471228928) ? true : false;

    }

    @Override
    public void setBusinessProfileEnabled(boolean enabled) {
        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        // One device-wide flag, not kept per account.
        prefsEditor.putBoolean("PBPBusinessProfileEnabled", enabled);
        prefsEditor.apply();
    }

    @Override
    public boolean isBusinessProfileEnabled() {
        // Reads false until setBusinessProfileEnabled stores a value.
        return sharedPreferences.getBoolean("PBPBusinessProfileEnabled", false);
    }
}

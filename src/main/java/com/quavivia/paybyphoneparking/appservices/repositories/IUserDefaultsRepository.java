/*
 * Declares a store of small persisted settings and one-time flags. These cover current, pinned and
 * favourite locations, location search history, per-session parking data such as requested
 * duration, extend state and reminder minutes, permission and onboarding states, feature flags,
 * minimum app version, maintenance roll and acknowledgement flags for various messages. Methods
 * that take a uid, account id, device id or parking session id keep a value per that key, while
 * those without one hold a single value. Most values come as a store or set method paired with a
 * get or is method. Several setters take no argument, so the value they record is fixed by the
 * method itself.
 */
package com.quavivia.paybyphoneparking.appservices.repositories;

import com.google.android.gms.maps.model.LatLng;
import com.quavivia.paybyphoneparking.appservices.dto.app.UserLocationSearchDetailsDTO;
import com.quavivia.paybyphoneparking.appservices.enumerations.PermissionUIStateEnum;
import com.quavivia.paybyphoneparking.appservices.model.entities.Location;
import com.quavivia.paybyphoneparking.appservices.model.other.CurrentLocationDetails;
import com.quavivia.paybyphoneparking.appservices.utilities.ApplicationFeatureFlags;
import com.quavivia.paybyphoneparking.appservices.utilities.ParkingDuration;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface IUserDefaultsRepository {
    CurrentLocationDetails getCurrentLocationDetails();
    void storeCurrentLocation(CurrentLocationDetails details);
    void storeCityPointJsonString(String jsonString);
    String getCityPointJsonString();
    void storeNfcLocation(String location);
    String getNfcLocation();
    void storeAppInstalled();
    boolean isAppInstalled();
    /**
     * A session's requested length can be stored either as a duration or as an expiry time, but
     * only getRequestedDuration reads it back.
     */
    void storeRequestedDuration(String parkingSessionId, ParkingDuration parkingDuration);
    void storeRequestedExpiryTime(String parkingSessionId, Date expiryTime);
    ParkingDuration getRequestedDuration(String parkingSessionId);
    void storeUserPinnedLocation(String uid, LatLng location);
    LatLng getUserPinnedLocation(String uid);
    void storeFavoriteLocations(List<Location> locations, String uid);
    List<Location> getFavoriteLocations(String uid);
    List<UserLocationSearchDetailsDTO> getUserLocationSearchDetails(String uid);
    void addUserLocationSearchDetails(String uid, UserLocationSearchDetailsDTO location);
    boolean getAlwaysHideVehicleSelection(String userAccountId);
    void storeAlwaysHideVehicleSelection(String userAccountId, boolean value);
    /**
     * Reports whether any extend state exists for the session, separately from
     * getParkingSessionExtendState, which returns a plain boolean.
     */
    boolean isParkingSessionExtendStateSaved(String parkingSessionId);
    void storeParkingSessionExtendState(String id, boolean extendState);
    boolean getParkingSessionExtendState(String parkingSessionId);
    void removeParkingSessionExtendState(String id);
    /**
     * The gated parking flag is keyed by both a guid and a zone, so each zone is tracked per guid.
     */
    boolean getFirstTimeGatedParkingView(String guid, String zone);
    void setFirstTimeGatedParkingView(String guid, String zone, boolean value);
    int getParkingReminderNotificationInfo(String parkingSessionId);
    void storeParkingReminderNotificationInfo(String parkingSessionId, int minutes);
    /**
     * Looks up a session id by a title, while the store method takes a body-with-title string
     * together with the session id, end time and location number.
     */
    String getGenericParkingNotificationInfo_ParkingSessionId(String title);
    void storeGenericParkingNotificationInfo(String bodyWithTitle, String parkingSessionId, Date endTime, String locationNumber);
    void setHasMiamiGeoBeenChecked();
    boolean getHasMiamiGeoBeenChecked();
    boolean getUserWantsToUseLocationServices();
    void storeUserWantsToUseLocationServices(boolean value);
    boolean getShownPermissionRationaleCamera();
    void setShownPermissionRationaleCamera();
    boolean getShownPermissionRationaleStorage();
    void setShownPermissionRationaleStorage();
    PermissionUIStateEnum getPermissionLocationState();
    void setPermissionLocationState(PermissionUIStateEnum permissionLocationState);
    void setPermitTagExpired();
    boolean isPermitTagsExpired();
    void storeUserHasAcceptedGDPR(String uid);
    boolean getUserHasAcceptedGDPR(String uid);
    boolean getIsFirstLoadFpsSearch();
    void storeIsFirstLoadFpsSearch();
    boolean getUseMapsMockServer();
    boolean getUseFpsMockServer();
    ApplicationFeatureFlags getApplicationFeatureFlags();
    void storeApplicationFeatureFlags(ApplicationFeatureFlags applicationFeatureFlags);
    String getMinimumAppVersion();
    void storeMinimumAppVersion(String minimumAppVersion);
    /**
     * The hard upgrade date is held as an int, unlike the Date passed when storing the first
     * launch date.
     */
    int getMinimumAppVersionHardUpgradeDate();
    void storeMinimumAppVersionHardUgradeDate(int minimumAppVersionHardUgradeDate);
    void storeDidShowOnboarding();
    boolean getDidShowOnboarding();
    void storeDidShowMapsSwipeTutorial();
    boolean getDidShowMapsSwipeTutorial();
    void storeDidShowMapsTapTutorial();
    boolean getDidShowMapsTapTutorial();
    boolean getIsDebugMode();
    boolean getDidAcknowledgeFpsMessage(String accountId);
    void storeDidAcknowledgeFpsMessage(String accountId);
    boolean getDidAcknowledgeUserWelcomeMessage(String accountId);
    void storeDidAcknowledgeUserWelcomeMessage(String accountId);
    boolean getDidAcknowledgeGuestWelcomeMessage(String deviceId);
    void storeDidAcknowledgeGuestWelcomeMessage(String deviceId);
    void storeDidAcknowledgeOffStreetMessage(String accountId);
    boolean getDidAcknowledgeOffStreetMessage(String id);
    boolean isFirstTimeNotificationsToggle();
    /**
     * setAvailabilityState writes three booleans for a zone and account pair;
     * readAvailabilityState returns a map from String to Boolean for the same pair.
     */
    Map<String, Boolean> readAvailabilityState(String zoneNumber, String accountId);
    void setAvailabilityState(String zoneNumber, String accountId, boolean isAvailable, boolean isInUse, boolean isOperatorAssist);
    void storeFirstLaunchDate(Date firstLaunchDate);
    String getFirstLaunchDate();
    String getLastPackageVersion();
    void storeLastPackageVersion(String lastPackageVersion);
    /**
     * The store method takes only the uid, so the Date it records is chosen by the implementation.
     */
    Date getUserFirstSawParkUntilNewFeaturePopover(String uid);
    void storeUserFirstSawParkUntilNewFeaturePopover(String uid);
    void storeInitialUserDataSyncCompleted(String uid);
    void resetInitialUserDataSyncCompleted(String uid);
    void setBusinessProfileEnabled(boolean isEnabled);
    boolean isBusinessProfileEnabled();
    void hideBusinessAccountLinkedMessage();
    /**
     * Takes whether this is the first load; it is paired with hideBusinessAccountLinkedMessage,
     * which takes no argument.
     */
    boolean showBusinessAccountLinkedMessage(boolean isFirstLoad);
    void storeApplicationMaintenanceModeRoll(Integer maintenanceModeRoll);
    Integer getApplicationMaintenanceModeRoll();
    boolean isFirstTimeAvailabilityDialogue(boolean isForceShown);
}

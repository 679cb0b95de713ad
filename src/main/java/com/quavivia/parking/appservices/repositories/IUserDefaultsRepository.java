/*
 * Declares the remembered settings as calls in plain Java types plus a few app types (location
 * details, feature flags, search details, EmailVerificationState). Many come as a store/set call
 * with a matching get/is call. Some are scoped by a userAccountId, a parking session id or a
 * caller key, and the rest apply to the whole device. The location-services choice has only a
 * store call here; Kotlin extension functions read it straight from SharedPreferences.
 */
package com.quavivia.parking.appservices.repositories;

import androidx.annotation.Nullable;

import com.google.android.gms.maps.model.LatLng;
import com.quavivia.parking.appservices.policies.EmailVerificationState;
import com.quavivia.paybyphoneparking.appservices.dto.app.UserLocationSearchDetailsDTO;
import com.quavivia.paybyphoneparking.appservices.model.other.CurrentLocationDetails;
import com.quavivia.paybyphoneparking.appservices.utilities.ApplicationFeatureFlags;

import java.util.Date;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The device's and the accounts' remembered settings and flags (what was shown, asked or
 * acknowledged, the last choices, the feature flags). {@link AppUserDefaultsRepository} keeps them
 * in SharedPreferences. {@link #initialize()} must run before any other method.
 */
public interface IUserDefaultsRepository {

    void initialize();

    boolean isAppInstalled();

    void storeIsAppInstalled();

    CurrentLocationDetails getCurrentLocationDetails();

    void storeCurrentLocation(CurrentLocationDetails currentLocation);

    @Nullable
    String getFirstLaunchDate();

    /**
     * The launch date goes in as a Date, but getFirstLaunchDate's type is a nullable String, so
     * readers deal with text rather than a Date.
     */
    void storeFirstLaunchDate(Date date);

    void storeInitialUserDataSyncCompleted(String userAccountId);

    void resetInitialUserDataSyncCompleted(String userAccountId);

    /**
     * The pinned map position is held per account as a LatLng, and its getter may return null.
     */
    void storeUserPinnedLocation(String userAccountId, LatLng location);

    @Nullable
    LatLng getUserPinnedLocation(String userAccountId);

    @Nullable
    String getGenericParkingNotificationInfo_ParkingSessionId(String userAccountId);

    /**
     * The generic parking notification takes the account, the session id and a fire date, yet the
     * getter above reads back only the session id.
     */
    void storeGenericParkingNotificationInfo(String userAccountId, String parkingSessionId, Date fireDate);

    void storeParkingReminderNotificationInfo(String parkingSessionId, int id);

    /**
     * The boxed, nullable Integer lets "nothing stored" be told apart from a stored id of 0.
     */
    @Nullable
    Integer getParkingReminderNotificationInfo(String parkingSessionId);

    @Nullable
    String getNfcLocation();

    /** A null location clears the stored one. */
    void storeNfcLocation(@Nullable String nfcLocation);

    int getMinimumAppVersionHardUpgradeDate();

    boolean getDidShowOnboarding();

    void storeDidShowOnboarding();

    boolean getDidShowMapsTapTutorial();

    void storeDidShowMapsTapTutorial();

    boolean getDidShowSmsReminderDialog();

    /**
     * Unlike the other storeDidShow calls, this one takes a value, so the flag can also be set
     * back to false.
     */
    void storeDidShowSmsReminderDialog(boolean value);

    void storeDateOfSmsReminderLastShown(long date);

    boolean isSmsReminderShownAtLeastNinetyDaysAgoAndUnderThrice();

    void updateReminderShownDateAndCount(long date);

    ApplicationFeatureFlags getApplicationFeatureFlags();

    void storeApplicationFeatureFlags(ApplicationFeatureFlags applicationFeatureFlags);

    boolean isFirstLoadFpsSearch();

    void storeIsFirstLoadFpsSearch();

    @Nullable
    String getPreviouslyInstalledAppVersion();

    void storeLastPackageVersion(String lastPackageVersion);

    boolean getShownPermissionRationaleStorage();

    void setShownPermissionRationaleStorage();

    boolean isFirstTimeNotificationsToggle();

    void addUserLocationSearchDetails(String userAccountId, UserLocationSearchDetailsDTO userLocationSearchDetailsDTO);

    List<UserLocationSearchDetailsDTO> getUserLocationSearchDetails(String userAccountId);

    /**
     * Gated-parking view flags are addressed by a caller-chosen key together with the account id.
     */
    void setFirstTimeGatedParkingView(String key, String userAccountId, boolean isVisible);

    boolean getFirstTimeGatedParkingView(String key, String userAccountId);

    /**
     * The three availability levels are stored together. readAvailabilityState returns them as a
     * nullable Map<String, Boolean> under the same key and account.
     */
    void setAvailabilityState(String key, String userAccountId, boolean highAvailability, boolean mediumAvailability, boolean lowAvailability);

    @Nullable
    Map<String, Boolean> readAvailabilityState(String key, String userAccountId);

    boolean isFirstTimeAvailabilityDialogue(boolean checkOnly);

    void setPermitTagExpired();

    boolean isPermitTagsExpired();

    void setBusinessProfileEnabled(boolean isEnabled);

    boolean isBusinessProfileEnabled();

    void hideBusinessAccountLinkedMessage();

    boolean showBusinessAccountLinkedMessage(boolean hasBusinessProfile);

    boolean isAppUpgradeRequired();

    int getApplicationMaintenanceModeRoll();

    /**
     * The maintenance roll is a plain int, with no range fixed by this interface.
     */
    void storeApplicationMaintenanceModeRoll(int roll);

    void storeDoNotDisplayApproximateLocationTooltipInMap(boolean doNotShow);

    void storeDoNotDisplayApproximateLocationTooltipInParkingSessions(boolean doNotShow);

    void storeDoNotDisplayOffLocationTooltip(boolean doNotShow);

    void storeNeverAskAgainForLocationPermissions(boolean value);

    void storeIsFirstTimeShowingApproximateTooltip(boolean isFirstTime);

    boolean getDoNotDisplayApproximateLocationTooltipInMap();

    boolean getDoNotDisplayApproximateLocationTooltipInParkingSessions();

    boolean getDoNotDisplayOffLocationTooltip();

    /**
     * No getter exists here. getUserConfirmedToUseLocationService and
     * userWantsToUseLocationServices read this choice from the
     * "PREFERENCES_KEY_USER_WANTS_LOCATION_SERVICE" boolean, which is false until it is stored.
     */
    void storeUserWantsToUseLocationServices(boolean value);

    boolean getNotificationPermissionRationaleShown();

    void setNotificationPermissionRationaleShown(boolean value);

    boolean getNotificationPermissionAsked();

    void setNotificationPermissionAsked(boolean value);

    boolean getAlarmPermissionRationaleShown();

    void setAlarmPermissionRationaleShown(boolean value);

    void storeAlwaysHideVehicleSelection(String userAccountId, boolean state);

    boolean getAlwaysHideVehicleSelection(String userAccountId);

    /**
     * The acknowledgement calls take only the account id, so through this interface they can mark
     * a message acknowledged but never clear it.
     */
    void storeDidAcknowledgeGuestWelcomeMessage(String userAccountId);

    boolean getDidAcknowledgeGuestWelcomeMessage(String userAccountId);

    void storeDidAcknowledgeUserWelcomeMessage(String userAccountId);

    boolean getDidAcknowledgeUserWelcomeMessage(String userAccountId);

    void storeDidAcknowledgeFpsMessage(String userAccountId);

    boolean getDidAcknowledgeFpsMessage(String userAccountId);

    void storeDidAcknowledgeOffStreetMessage(String userAccountId);

    boolean getDidAcknowledgeOffStreetMessage(String userAccountId);

    /**
     * Both push identifiers are write-only here, since this interface has no getter for either.
     */
    void setAirshipChannelID(String value);

    void setFirebaseMessagingServiceToken(String value);

    String getScaCardValidationCountryCodeForDebugSettings();

    /**
     * The debug-settings values come as a getter and setter for the reverify flag, but only a
     * getter for the card-validation country.
     */
    boolean getShouldReverifyPhoneNumberBeforePayingWithMnoDebugSettings();

    void setShouldReverifyPhoneNumberBeforePayingWithMnoDebugSettings(boolean value);

    void setNewUserRuntimeCache(boolean isNewUserRuntimeCache);

    String lastUsedLicensePlate(String userAccountId);

    void storeLastUsedLicensePlate(String userAccountId, String licensePlate);

    /**
     * The stored interaction time is a millisecond timestamp. That is why
     * isLastUserInteractionRecent takes its threshold in milliseconds.
     */
    void storeLastUserInteraction(long currentTimeMillis);

    boolean isLastUserInteractionRecent(long thresholdMillis);

    /**
     * The result goes to the callback as a Map<String, String> instead of being returned. A Java
     * implementer's lambda must return Unit.INSTANCE to satisfy Function1.
     */
    void getScaClientValidationRequest(Function1<? super Map<String, String>, Unit> callback);

    /**
     * The gateway HTML and workflow id are stored as two strings, while the getter above hands
     * values back as a string map.
     */
    void storeScaClientValidationRequest(String gatewayHtml, String workFlowId);

    int getConnectionTimeout();

    int getReadTimeout();

    /**
     * Because EmailVerificationState is stored by ordinal, reordering its constants would change
     * what stored states read back as.
     */
    EmailVerificationState getEmailVerificationState();

    void setEmailVerificationState(EmailVerificationState state);

    /**
     * The grace counter is a plain int, and this interface sets no bound on it.
     */
    int getEmailVerificationGraceCounter();

    void setEmailVerificationGraceCounter(int value);

    void clearEmailVerificationState();

    boolean getHasDeniedCameraPermission();

    void setHasDeniedCameraPermission(boolean value);

    boolean getMotRefreshPending();

    void setMotRefreshPending(boolean value);

    Map<String, String> getClientBrowserDetails();

    /**
     * Browser details go in and come out as a string-to-string map, with no keys fixed here.
     */
    void storeClientBrowserDetails(Map<String, String> map);

    /** Whether the app talks to the QA servers (debug builds' environment switch). */
    boolean isDebugMode();
}

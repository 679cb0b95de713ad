/*
 * Turns one country's JSON object into fixed settings, reading each key with a fallback so a
 * missing key yields an empty string, false, true or zero instead of an exception. Payment,
 * Zendesk and reasons-for-request data are not embedded in the object. It gives ids instead, which
 * the constructor resolves against maps built beforehand, keeping an error configuration or an
 * empty list when an id matches nothing. Legal links are resolved once, for the device language.
 * Two static helpers fetch the settings of the current country through application-wide services.
 * There are no setters, so each field keeps the value the constructor gave it.
 */
package com.quavivia.paybyphoneparking.appservices.dto.app;

import com.quavivia.paybyphoneparking.appservices.dto.zendesk.ReasonForRequestDTO;
import com.quavivia.paybyphoneparking.appservices.dto.zendesk.ZendeskConfigurationDTO;
import com.quavivia.paybyphoneparking.appservices.utilities.QuaviViaLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class SupportedCountryDTO {
    /**
     * Log tag for the debug line in the constructor.
     */
    private static final String TAG = SupportedCountryDTO.class.getSimpleName();
    private final String countryCode;
    private final String countryDisplayName;
    private final String countryCodeForAPI;
    private final String countryLocalizedName;
    private final String countryIcon;
    private final String countryBgImage;
    private final String identityPassCodeResetLanguage;
    private final String mobileWeb;
    private final boolean vehicleInclProvince;
    private final String vehicleDefaultProvince;
    private final String helpCenterTelephoneNumber;
    private final String helpCenterEmail;
    private final String helpCenterEmailSubject;
    private final String helpCenterEmailBody;
    private final boolean fpsEnabled;
    private final boolean smsPreventParkingExpiryNotifications;
    private final boolean smsHideSwitchInAccountCreation;
    private final boolean smsDefaultOnInAccountCreation;
    private String legalPrivacyPolicy;
    /**
     * Starts as None, but the constructor always replaces it with what RequirementEnum.fromString
     * returns.
     */
    private com.quavivia.parking.appservices.enumerations.RequirementEnum homeAddressRequirement = com.quavivia.parking.appservices.enumerations.RequirementEnum.None;
    private com.quavivia.parking.appservices.enumerations.RequirementEnum taxIdRequirement = com.quavivia.parking.appservices.enumerations.RequirementEnum.None;
    private String legalTermsAndConditions;
    private final String receiptBaseURL;
    private final boolean displayDistancesInMeters;
    private final double mapViewCountryCenterLat;
    private final double mapViewCountryCenterLng;
    private final float mapViewCountryAccuracy;
    private final float mapViewCountryDefaultZoomLevel;
    private final String smsRegistrationNotificationGuidance;
    private final boolean promptForSmsReminderSignUpForGuestUser;
    private final boolean helpSupportEmail;
    private final boolean helpSupportCall;
    private final boolean helpSupportCenter;
    private final boolean useAdminAreaNameOfAddress;
    private final String purchasePermitURL;
    /**
     * Non-final because the constructor first sets a fallback and then may replace it with a
     * looked-up entry.
     */
    private PaymentConfigurationDTO payment;
    private ZendeskConfigurationDTO zendesk;
    private List<ReasonForRequestDTO> reasonsForRequest;
    private final String autoPaymentsURL;
    private final String smsShowFeeInfo;
    /** Whether the confirm screen explains that the card is charged pending the session. */
    private final boolean showPendingCardChargeNotificationAndExplanation;
    /**
     * o is read key by key and must not be null. org.json's optString without a fallback returns
     * an empty string for a missing key, so each of the three maps is queried on every call and
     * must not be null either.
     */
    public SupportedCountryDTO(final String countryCode, final String countryDisplayName, final JSONObject o, final HashMap<String, PaymentConfigurationDTO> paymentConfigurations, final HashMap<String, ZendeskConfigurationDTO> zendeskConfigurations, final HashMap<String, List<ReasonForRequestDTO>> reasonsForRequestMap) {
        // Fallbacks are set first so that an id matching no map entry still leaves a non-null
        // payment, Zendesk configuration and reasons list.
        this.payment = PaymentConfigurationDTO.errorConfiguration;
        this.zendesk = ZendeskConfigurationDTO.errorConfiguration;
        this.reasonsForRequest = new ArrayList<>();
        this.countryCode = countryCode;
        this.countryDisplayName = countryDisplayName;
        // Each read supplies its own fallback, so a missing key gives that value instead of an
        // exception.
        this.countryCodeForAPI = o.optString("countryCodeForAPI", "");
        this.countryLocalizedName = o.optString("countryLocalizedName", "");
        this.countryIcon = o.optString("countryIcon", "");
        this.countryBgImage = o.optString("countryBgImage", "");
        this.identityPassCodeResetLanguage = o.optString("identityPassCodeResetLanguage", "");
        // Logged at debug level together with the country code so each country's value can be told
        // apart in the log.
        QuaviViaLogger.debugLog(SupportedCountryDTO.TAG, "countryCode: " + countryCode + ", identityPassCodeResetLanguage: " + this.identityPassCodeResetLanguage);
        this.mobileWeb = o.optString("mobileWeb", "");
        // Example: an id of eu1 with no eu1 key in paymentConfigurations leaves payment at the
        // error configuration, while a matching entry replaces it; Zendesk and reasons for request
        // follow the same pattern below.
        final String paymentConfigurationId = o.optString("paymentConfigurationId");
        if (paymentConfigurationId != null) {
            final PaymentConfigurationDTO paymentConfigurationDTO = paymentConfigurations.get(paymentConfigurationId);
            if (paymentConfigurationDTO != null) {
                this.payment = paymentConfigurationDTO;
            }
        }
        this.vehicleInclProvince = o.optBoolean("vehicleInclProvince", false);
        this.vehicleDefaultProvince = o.optString("vehicleDefaultProvince", "");
        final String zendeskConfigurationId = o.optString("zendeskConfigurationId");
        if (zendeskConfigurationId != null) {
            final ZendeskConfigurationDTO zendeskConfigurationDTO = zendeskConfigurations.get(zendeskConfigurationId);
            if (zendeskConfigurationDTO != null) {
                this.zendesk = zendeskConfigurationDTO;
            }
        }
        final String reasonsForRequestId = o.optString("reasonsForRequestId");
        if (reasonsForRequestId != null) {
            // The list from the map is stored as is, so every country sharing this id shares one
            // list instance.
            final List<ReasonForRequestDTO> reasonForRequestDTOs = reasonsForRequestMap.get(reasonsForRequestId);
            if (reasonForRequestDTOs != null) {
                this.reasonsForRequest = reasonForRequestDTOs;
            }
        }
        // Unlike the other strings, this falls back to a fixed number when the key is missing.
        this.helpCenterTelephoneNumber = o.optString("helpCenterTelephoneNumber", "+15555550100");
        o.optString("helpCenterSurveyURL", "");
        this.helpCenterEmail = o.optString("helpCenterEmail", "");
        this.helpCenterEmailSubject = o.optString("helpCenterEmailSubject", "");
        this.helpCenterEmailBody = o.optString("helpCenterEmailBody", "");
        this.fpsEnabled = o.optBoolean("fpsEnabled", false);
        o.optBoolean("useRegionsInDynamicLabellingImageFetch", false);
        this.smsPreventParkingExpiryNotifications = o.optBoolean("smsPreventParkingExpiryNotifications", false);
        this.smsHideSwitchInAccountCreation = o.optBoolean("smsHideSwitchInAccountCreation", false);
        this.smsDefaultOnInAccountCreation = o.optBoolean("smsDefaultOnInAccountCreation", false);
        // Chosen with the device language at construction time; a later language change is not
        // reflected until the object is rebuilt.
        this.legalPrivacyPolicy = this.parseUrl(o.optJSONObject("legalPrivacyPolicy"), Locale.getDefault().getLanguage());
        this.legalTermsAndConditions = this.parseUrl(o.optJSONObject("legalTermsAndConditions"), Locale.getDefault().getLanguage());
        // Passing null as the fallback leaves the absent-key case to RequirementEnum.fromString.
        this.homeAddressRequirement = com.quavivia.parking.appservices.enumerations.RequirementEnum.fromString(o.optString("homeAddressRequirement", null));
        this.taxIdRequirement = com.quavivia.parking.appservices.enumerations.RequirementEnum.fromString(o.optString("taxIdRequirement", null));
        // Falls back to a fixed host rather than an empty string when the key is missing.
        this.receiptBaseURL = o.optString("receiptBaseURL", "parkingapp.example");
        // Defaults to true, unlike most flags here; helpSupportCenter and
        // useAdminAreaNameOfAddress below do the same.
        this.displayDistancesInMeters = o.optBoolean("displayDistancesInMeters", true);
        // A missing centre gives 0.0, 0.0, and a missing zoom or accuracy gives 0, so a caller
        // cannot tell an absent value from a real zero.
        this.mapViewCountryCenterLat = o.optDouble("mapViewCountryCenterLat", 0.0);
        this.mapViewCountryCenterLng = o.optDouble("mapViewCountryCenterLng", 0.0);
        // Narrowed from double to float, so these values keep only float precision.
        this.mapViewCountryAccuracy = (float) o.optDouble("mapViewCountryAccuracy", 0.0);
        this.mapViewCountryDefaultZoomLevel = (float) o.optDouble("mapViewCountryDefaultZoomLevel", 0.0);
        this.smsRegistrationNotificationGuidance = o.optString("smsRegistrationNotificationGuidance", "");
        this.promptForSmsReminderSignUpForGuestUser = o.optBoolean("promptForSmsReminderSignUpForGuestUser", false);
        this.helpSupportEmail = o.optBoolean("helpSupportEmail", false);
        this.helpSupportCall = o.optBoolean("helpSupportCall", false);
        this.helpSupportCenter = o.optBoolean("helpSupportCenter", true);
        this.useAdminAreaNameOfAddress = o.optBoolean("useAdminAreaNameOfAddress", true);
        this.purchasePermitURL = o.optString("purchasePermitURL", "");
        this.autoPaymentsURL = o.optString("autoPaymentsURL", "");
        this.smsShowFeeInfo = o.optString("smsShowFeeInfo", "");
        this.showPendingCardChargeNotificationAndExplanation = o.optBoolean("showPendingCardChargeNotificationAndExplanation", false);
        // Declared near the end of the class, but as a final field it must be assigned in the
        // constructor, and it is assigned here.
        this.quaviViaBusinessUrl = o.optString("quaviViaBusinessUrl", "");
    }
    /**
     * The settings of the country the user parks in, as the new services keep it; null when that
     * country is not supported or unknown.
     */
    public static SupportedCountryDTO currentParkingRegionSelection() {
        // Takes the country code from stored user defaults, whereas
        // getMobileWebUrlBasedOnEnvironment asks the current-location service.
        String countryCode = com.quavivia.parking.appservices.context.AndroidClientContext.getUserDefaultsRepository().getCurrentLocationDetails().getCountryCode();
        // Returns whatever getSettingsFor gives, null included, with no fallback country.
        return com.quavivia.parking.appservices.context.AndroidClientContext.getSupportedCountryService().getSettingsFor(countryCode);
    }

    public String getCountryCode() {
        return this.countryCode;
    }
    public String getCountryCodeForAPI() {
        return this.countryCodeForAPI;
    }
    public String getCountryDisplayName() {
        return this.countryDisplayName;
    }
    public String getCountryLocalizedName() {
        return this.countryLocalizedName;
    }
    public String getCountryIcon() {
        return this.countryIcon;
    }
    public String getCountryBgImage() {
        return this.countryBgImage;
    }
    /**
     * Returns the matched configuration or, when the id matched nothing,
     * PaymentConfigurationDTO.errorConfiguration.
     */
    public PaymentConfigurationDTO getPayment() {
        return this.payment;
    }
    public boolean isVehicleInclProvince() {
        return this.vehicleInclProvince;
    }
    public String getVehicleDefaultProvince() {
        return this.vehicleDefaultProvince;
    }
    public ZendeskConfigurationDTO getZendesk() {
        return this.zendesk;
    }
    /**
     * Returns the stored list itself: either the list shared from the map or the empty list made
     * in the constructor.
     */
    public List<ReasonForRequestDTO> getReasonsForRequest() {
        return this.reasonsForRequest;
    }
    public String getHelpCenterTelephoneNumber() {
        return this.helpCenterTelephoneNumber;
    }
    public boolean isFpsEnabled() {
        return this.fpsEnabled;
    }
    public boolean isSmsPreventParkingExpiryNotifications() {
        return this.smsPreventParkingExpiryNotifications;
    }
    public boolean isSmsHideSwitchInAccountCreation() {
        return this.smsHideSwitchInAccountCreation;
    }
    public boolean isSmsDefaultOnInAccountCreation() {
        return this.smsDefaultOnInAccountCreation;
    }
    /** Whether parking in this country needs the driver's home address. */
    public com.quavivia.parking.appservices.enumerations.RequirementEnum getHomeAddressRequirement() {
        return this.homeAddressRequirement;
    }
    /** Whether parking in this country needs the driver's tax id. */
    public com.quavivia.parking.appservices.enumerations.RequirementEnum getTaxIdRequirement() {
        return this.taxIdRequirement;
    }
    public String getLegalPrivacyPolicy() {
        return this.legalPrivacyPolicy;
    }
    public String getLegalTermsAndConditions() {
        return this.legalTermsAndConditions;
    }
    public String getReceiptBaseURL() {
        return this.receiptBaseURL;
    }
    public boolean isDisplayDistancesInMeters() {
        return this.displayDistancesInMeters;
    }
    public double getMapViewCountryCenterLat() {
        return this.mapViewCountryCenterLat;
    }
    public double getMapViewCountryCenterLng() {
        return this.mapViewCountryCenterLng;
    }
    public float getMapViewCountryDefaultZoomLevel() {
        return this.mapViewCountryDefaultZoomLevel;
    }
    public float getMapViewCountryAccuracy() {
        return this.mapViewCountryAccuracy;
    }
    public String getIdentityPassCodeResetLanguage() {
        return this.identityPassCodeResetLanguage;
    }
    public String getMobileWeb() {
        return this.mobileWeb;
    }

    /**
     * Written from its callers: the mobile web site of the country the device is in, as the
     * supported-country settings of the current environment give it; null when unknown or empty.
     */
    public static String getMobileWebUrlBasedOnEnvironment() {
        com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext context =
                com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext.INSTANCE;
        // Returns null before any lookup when either service is missing, so a caller must handle
        // null as well as a URL.
        if (context.getCurrentLocationService() == null || context.getSupportedCountryService() == null) return null;
        SupportedCountryDTO settings = context.getSupportedCountryService()
                .getSettingsFor(context.getCurrentLocationService().getCurrentLocationDetails().getCountryCode());
        // Reads the field directly, and turns an empty value (the constructor's fallback) into
        // null for callers.
        return settings == null || settings.mobileWeb.isEmpty() ? null : settings.mobileWeb;
    }
    public String getSmsRegistrationNotificationGuidance() {
        return this.smsRegistrationNotificationGuidance;
    }
    public boolean isPromptForSmsReminderSignUpForGuestUser() {
        return this.promptForSmsReminderSignUpForGuestUser;
    }
    public boolean isHelpSupportEmail() {
        return this.helpSupportEmail;
    }
    public boolean isHelpSupportCall() {
        return this.helpSupportCall;
    }
    public boolean isHelpSupportCenter() {
        return this.helpSupportCenter;
    }
    public boolean isUseAdminAreaNameOfAddress() {
        return this.useAdminAreaNameOfAddress;
    }
    public String getPurchasePermitURL() {return this.purchasePermitURL;}
    public String getHelpCenterEmail() { return this.helpCenterEmail; }
    public String getHelpCenterEmailSubject() { return this.helpCenterEmailSubject; }
    public String getHelpCenterEmailBody() { return this.helpCenterEmailBody; }
    public String getAutoPaymentsURL() { return this.autoPaymentsURL; }
    /** The page about the fees of SMS notifications in this country; empty when there is none. */
    public String getSmsShowFeeInfo() { return this.smsShowFeeInfo; }
    /**
     * Picks the URL for the given language code, otherwise the URL under the language named by
     * defaultLanguage, otherwise a fixed site address. Example: for en mapped to A,
     * defaultLanguage set to en, and device language fr, there is no fr key, so defaultLanguage
     * leads to en and the result is A. If defaultLanguage named a key that is absent, optString
     * would return an empty string.
     */
    private String parseUrl(final JSONObject jsonObject, final String currentLanguageIsoString) {
        String result;
        // A missing JSON object, for example when the country has no legalPrivacyPolicy key, gives
        // the fixed site address.
        if (jsonObject == null) {
            result = "https://www.parkingapp.example";
        } else if (jsonObject.has(currentLanguageIsoString)) {
            result = jsonObject.optString(currentLanguageIsoString);
        } else if (jsonObject.has("defaultLanguage")) {
            final String defaultLanguage = jsonObject.optString("defaultLanguage");
            result = jsonObject.optString(defaultLanguage);
        } else {
            result = "https://www.parkingapp.example";
        }
        return result;
    }

    /**
     * Read with a false fallback, so countries whose settings lack the key get false.
     */
    public boolean getShowPendingCardChargeNotificationAndExplanation() { return this.showPendingCardChargeNotificationAndExplanation; }

    /** The page about business profiles that the vehicle form links to; empty when the country has none. */
    private final String quaviViaBusinessUrl;

    public String getQuaviViaBusinessUrl() {
        return this.quaviViaBusinessUrl;
    }
}

/*
 * Builds the URLs for calls to the parking backend. The host comes from a local-server override
 * when one is set; otherwise the APIGEE feature flag for the current country picks the host
 * family, and debug mode picks that family's QA host. Each endpoint type maps to a path template
 * whose %s and %d placeholders the caller fills with String.format, because the provider never
 * formats them. One lazily created instance is shared through getInstance, and the static legacy
 * helpers delegate to it. The host and the QA check read the country and flags on every call, so
 * results follow location and flag changes.
 */
package com.quavivia.paybyphoneparking.appservices.utilities;

import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext;
import com.quavivia.paybyphoneparking.appservices.enumerations.ApiUrlTypesEnum;
import com.quavivia.parking.appservices.network.NetworkSetup;

/**
 * Provides information about Url(s) that a developer is able to interact with for the QuaviVia API.
 */
@SuppressWarnings("WeakerAccess")
public class ApiUrlProvider implements IApiUrlProvider {

    // Prevent construction from the outside.
    protected ApiUrlProvider() { }

    /**
     * Provides access to the default url provider.
     * @return The default url provider.
     */
    public static IApiUrlProvider getInstance() {
        // The holder class is initialized only on the first call, so the JVM creates the instance
        // lazily and thread-safely without explicit locking.
        return LazyHolder.apiUrlProvider;
    }

    /**
     * Determines whether the path at the current host is a QA path.
     * @return Whether the path at the host is a QA path.
     */
    @Override
    public boolean isQA(String query) {
        String countryCode = AndroidClientContext.INSTANCE.getCurrentLocationService().getCurrentLocationDetails().getCountryCode();
        // Passing "" as the city skips the city lists in ApplicationFeatureFlags, so only the
        // country whitelist can enable APIGEE. If the flags are not loaded the result is false,
        // which selects the quavivia hosts.
        boolean isEnabledFor_Apigee = AndroidClientContext.INSTANCE.getApplicationFeatureFlags()
                .shouldEnableFeatureFor(ApplicationFeatureFlags.FlagType.APIGEE, "", countryCode);

        if (isEnabledFor_Apigee) {
            return query.startsWith("https://consumer.qa.paybyphoneapis.dev");
        } else {
            return query.startsWith("https://api.qa.quavivia.com");
        }
    }

    /**
     * Returns the host name that will be used with requests.
     * @return The host name that will be used with requests.
     */
    @Override
    public String getHost() {

        // A local-server override wins over both the flag and debug mode. An environment value E
        // yields E + "/consumer".
        String localServerHost = localServerHost("consumer");
        if (localServerHost != null) {
            return localServerHost;
        }
        // Four outcomes are possible: the APIGEE flag chooses between the paybyphoneapis and
        // quavivia hosts, and debug mode swaps in the QA host of that choice.
        boolean isDebugMode = AndroidClientContext.INSTANCE.getUserDefaultsRepository().getIsDebugMode();
        String countryCode = AndroidClientContext.INSTANCE.getCurrentLocationService().getCurrentLocationDetails().getCountryCode();
        boolean isEnabledFor_Apigee = AndroidClientContext.INSTANCE.getApplicationFeatureFlags()
                                            .shouldEnableFeatureFor(ApplicationFeatureFlags.FlagType.APIGEE, "", countryCode);
        String val;
        if (isEnabledFor_Apigee) {
            // PROD
            val = "https://consumer.paybyphoneapis.com";

            // QA
            if (isDebugMode == true) {
                val = "https://consumer.qa.paybyphoneapis.dev";
            }

        } else {
            // PROD
            val = "https://api.quavivia.com";

            // QA
            if (isDebugMode == true) {
                val = "https://api.qa.quavivia.com";
            }
        }
        return val;
    }

    /**
     * The environment switch that NetworkSetup reads (PBPApiEnvironment): when it names a server of
     * our own, a host is "<that server>/<prefix>"; otherwise null and the host stays as built.
     */
    public static String localServerHost(String prefix) {
        String environment = NetworkSetup.environmentSetting(AndroidClientContext.INSTANCE.getClientContext());
        // A null value, an empty value or the QA constant all mean no override, so the normal host
        // selection in getHost applies.
        if (environment == null || environment.isEmpty() || NetworkSetup.QA.equals(environment)) {
            return null;
        }
        return environment + "/" + prefix;
    }

    /**
     * Returns the full string of a specific path.
     * @param apiUrlType The type of path to retrieve.
     * @param includeHost Determines how the value will be returned.
     * @return The full path - including the host if includeHost is set to true.
     */
    @Override
    public String getPathSegment(ApiUrlTypesEnum apiUrlType, boolean includeHost) {

        // The host and segment are joined by plain concatenation, so the segment's leading slash
        // supplies the separator. A type with no case yields "", which gives just the host when
        // includeHost is true.
        String pathSegment = getPathSegment(apiUrlType);
        return (includeHost ?
                getHost() + pathSegment :
                pathSegment);
    }

    /**
     * Callers fill the placeholders in template order. For example,
     * "/parking/accounts/%s/sessions/%s" formatted with ("A1", "S9") gives
     * "/parking/accounts/A1/sessions/S9". A %d needs an integral argument, or String.format throws
     * IllegalFormatConversionException.
     */
    private String getPathSegment(ApiUrlTypesEnum apiUrlType) {

        //noinspection EnumSwitchStatementWhichMissesCases
        switch (apiUrlType) {
            case ApiUrlType_Identity_User_Accounts_v1:
                return "/identity/user/accounts";
            case ApiUrlType_Identity_User_Accounts_RegisterGuest_v1:
                return "/identity/user/accounts/register";
            case ApiUrlType_Identity_Token_v1:
                return "/identity/token";
            case ApiUrlType_Identity_TokenFromCookie_v1:
                return "/identity/session";
            case ApiUrlType_Identity_Token_Refresh_v1:
                return "/identity/refresh_token";
            case ApiUrlType_Identity_Passcode_Change_v1:
                return "/identity/user/accounts/%s/password";
            case ApiUrlType_Identity_Passcode_Reset_v1:
                return "/identity/password/reset";
            case ApiUrlType_Identity_Phone_Validation_v1:
                return "/identity/phonenumbers/validate";
            case ApiUrlType_Identity_User_Accounts_Vehicles_v1:
                return "/identity/useraccounts/%s/vehicles";
            case ApiUrlType_Identity_User_Accounts_VehiclesById_v1:
                return "/identity/useraccounts/%s/vehicles/%s";
            case ApiUrlType_Identity_User_Accounts_External_Vehicles_v1:
                return "/identity/useraccounts/%s/external/vehicles?source=%s";
            case ApiUrlType_Parking_Accounts_v2:
                return "/parking/accounts";
            case ApiUrlType_Parking_Accounts_Sessions_v2:
                return "/parking/accounts/%s/sessions";
            case ApiUrlType_Parking_Accounts_SessionsById_v2:
                return "/parking/accounts/%s/sessions/%s";
            case ApiUrlType_Parking_Accounts_Sessions_BySinceTimestamp_v2:
                // The timestamp is inserted exactly as given through %s, and howMany takes the
                // integer %d.
                return "/parking/accounts/%s/sessions?sinceTimeStampRfc3339=%s&howMany=%d";
            case ApiUrlType_Parking_Accounts_Sessions_ByCurrent_v2:
                return "/parking/accounts/%s/sessions?periodType=Current";
            case ApiUrlType_Parking_Accounts_Sessions_History_v2:
                return "/parking/accounts/%s/sessions?periodType=Historic&offset=%d&limit=%d";
            case ApiUrlType_Parking_Accounts_Sessions_History_OffStreet_v2:
                return "/offstreet/parkingquery/sessions?periodType=Historic&limit=%d&cursor=%s";
            case ApiUrlType_Parking_Accounts_LocationsByLocationSearch_v2:
                return "/parking/locations/%s";
            case ApiUrlType_Parking_Accounts_LocationsByLocationNfcSearch_v2:
                return "/parking/locations?nfcKey=%s";
            case ApiUrlType_Parking_Accounts_LocationsByLocationAndStallSearch_v2:
                return "/parking/locations/%s?stall=%s";
            case ApiUrlType_Parking_Accounts_Preferences_v2:
                return "/parking/accounts/%s/preferences";
            case ApiUrlType_Identity_Accounts_Preferences_v2:
                return "/identity/useraccounts/me/preferences";
            case ApiUrlType_Payment_Accounts_v2:
                return "/payment/accounts";
            case ApiUrlType_EventsByWorkflowId_v2:
                return "/events/workflowGuid=%s";
            case ApiUrlType_Notifications_DeviceById_v2:
                return "/notifications/devices/%s";
            case ApiUrlType_Notifications_Devices_v2:
                return "/notifications/devices";
            case ApiUrlType_Notifications_FeedItems_v2:
                return "/notifications/feedItems";
            case ApiUrlType_Parking_Accounts_LocationsByAdvertisedLocationSearch_v2:
                return "/parking/locations/?advertisedLocationNumber=%s";
            case ApiUrlType_Parking_Accounts_LocationsByAdvertisedLocationAndStallSearch_v2:
                return "/parking/locations/?advertisedLocationNumber=%s&stall=%s";
            // This is the same template as the LocationsByLocationAndStallSearch case, so both
            // types build identical URLs.
            case ApiUrlType_Parking_Accounts_LocationById_v2:
                return "/parking/locations/%s?stall=%s";
            case ApiUrlType_Parking_Accounts_RateOptionsByLocationAndLicensePlate_v2:
                return "/parking/locations/%s/rateOptions?parkingAccountId=%s&licensePlate=%s";
            case ApiUrlType_Parking_Accounts_RateOptionsByLocationAndLicensePlateAndCurrentTime_v2:
                return "/parking/locations/%s/rateOptions?parkingAccountId=%s&licensePlate=%s&startTime=%s";
            case ApiUrlType_Parking_Accounts_RateOptionsByByExistingParkingSession_v2:
                return "/parking/locations/%s/rateOptions?parkingAccountId=%s&parkingSessionId=%s";
            case ApiUrlType_Parking_Accounts_Quote_For_Location_AndStall_v2:
                // The parameter is spelled licenseplate here but licensePlate in the location-only
                // quote templates, and each template is sent exactly as written.
                return "/parking/accounts/%s/quote?locationId=%s&stall=%s&durationTimeunit=%s&durationQuantity=%d&licenseplate=%s&rateOptionId=%s";
            case ApiUrlType_Parking_Accounts_Quote_For_Location_v2:
                return "/parking/accounts/%s/quote?locationId=%s&durationTimeunit=%s&durationQuantity=%d&licensePlate=%s&rateOptionId=%s";
            case ApiUrlType_Parking_Accounts_Quote_For_Extension_v2:
                // Arguments go in order: account id, time unit, integer quantity, parking session
                // id. The parameter is spelled durationTimeUnit here but durationTimeunit in the
                // location quote templates.
                return "/parking/accounts/%s/quote?durationTimeUnit=%s&durationQuantity=%d&parkingSessionId=%s";
            case ApiUrlType_Parking_Accounts_Quote_For_Location_AndStall_With_Expiry_v2:
                return "/parking/accounts/%s/quote?locationId=%s&stall=%s&expireTime=%s&licenseplate=%s&rateOptionId=%s";
            case ApiUrlType_Parking_Accounts_Quote_For_Location_With_Expiry_v2:
                return "/parking/accounts/%s/quote?locationId=%s&expireTime=%s&licensePlate=%s&rateOptionId=%s";
            case ApiUrlType_Parking_Accounts_Quote_For_Extension_With_Expiry_v2:
                return "/parking/accounts/%s/quote?expireTime=%s&parkingSessionId=%s";
            case ApiUrlType_Payment_Accounts_PaymentAccountById_v2:
                return "/payment/accounts/%s";
            case ApiUrlType_Parking_Accounts_Eligibility_Get_List_v2:
                // These paths carry their own version segment (v2 or v1) inside the path, unlike
                // the ones above.
                return "/globalpermits/v2/eligibilities";
            case ApiUrlType_Payment_Corporate_Accounts_IsAlive_v1:
                return "/corporate/v1/isAlive";
            case ApiUrlType_Payment_Corporate_Accounts_Profiles_v1:
                return "/corporate/v1/profiles";
            case ApiUrlType_Payment_Corporate_Accounts_Vehicles_v1:
                return "/corporate/v1/vehicles";
            case ApiUrlType_Payment_Corporate_Accounts_PaymentAccounts_v1:
                return "/corporate/v1/paymentAccounts";
            // Any enum value without a case ends here and yields an empty segment rather than an
            // error, so a new ApiUrlTypesEnum value produces no path until a case is added for it.
            default:
                return "";
        }
    }

    // ------------------------------------------------------------------------------------------------
    // ********** Deprecated/Retained for backwards compatibility *******
    // ------------------------------------------------------------------------------------------------

    @Deprecated
    /**
     * Returns the API server base url (the current host).
     */
    public static String getApiServerBaseUrl() {
        // The host is resolved fresh on each call through the shared instance, so it reflects the
        // current country, feature flags and debug mode.
        return getInstance().getHost();
    }

    @Deprecated
    /**
     * Deprecated.
     * Returns the path segment for the apiUrlType, without the host.
     * @return The path string based on the type.
     */
    public static String urlForType(ApiUrlTypesEnum apiUrlType) {
        // The result has no host and is still an unformatted template.
        return getInstance().getPathSegment(apiUrlType, false);
    }

    //Tag: Lazy Singleton
    private static class LazyHolder {
        /**
         * This is the only instance created here. Because the constructor is protected rather than
         * private, subclasses and code in the same package can still construct others.
         */
        @SuppressWarnings("Convert2Diamond")
        private static IApiUrlProvider apiUrlProvider = new ApiUrlProvider();
    }
}

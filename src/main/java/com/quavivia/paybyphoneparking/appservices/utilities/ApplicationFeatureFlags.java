package com.quavivia.paybyphoneparking.appservices.utilities;

import com.google.android.gms.maps.model.LatLng;
import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext;
import com.quavivia.paybyphoneparking.appservices.services.AvailabilityBoroughService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApplicationFeatureFlags {

    // The location feature flags are statically defined with a set of known types.
    public enum FlagType {
        /**
         * Each constant holds the featureFlagId it is matched against in the JSON. Matching uses
         * equals, so the case of these ids must match the JSON exactly.
         */
        NEARBY_LOCATIONS("8A46EDE9-464E-4DFB-8786-CC300FF0B6BF"),
        SOCIAL_LOGIN("DCEFEBB2-9EE1-47B0-8FB7-0FE5D6B7E74D"),
        PARK_UNTIL("6D4F6257-4105-46C0-9ED3-8A8AC91099AB"),
        MAPS("00777E69-99B2-46AC-8287-1C0EF808A44D"),
        WEPARK("E5FA3564-07C3-49D5-A922-01E7EE0136E9"),
        NEAREST_LOCATION("D6EC9F82-D58D-4DBC-8C1F-E5503D5E0FCF"),
        PERMITS("F6364D70-F875-4E1d-9091-D3877BBBF31F"),
        OFF_STREET("0FF8D8CC-4C5B-4409-B6B5-85F427B0C5A6"),
        AVAILABILITY_V1("A402853D-E6F4-4DA1-8E67-5136BED6920E"),
        AVAILABILITY_V2("6A98FA18-09DF-4F73-9358-04DECB185935"),
        CORPORATE_ACCOUNTS("535a7bf5-0e9c-4821-8e58-50436f3ecb35"),
        INCLUDE_CVV("8158F340-F444-11E9-BDAE-2A2AE2DBCCE4"),
        APIGEE("d84df3f1-3241-4350-b2b0-93178d7ec2f6"),
        // Named by the new GeoLocationsService; its server id is not in the code, so the name stands in.
        PREMIER_BAYS("PREMIER_BAYS"),
        // Named by the home screen (footer tabs, coupons on the session cards); their server ids are not in the code either.
        COUPONS("COUPONS"),
        NAVIGATION_FOOTER("NAVIGATION_FOOTER"),
        NAVIGATION_FOOTER_MY_CARS("NAVIGATION_FOOTER_MY_CARS"),
        // Named by the confirm screen's SMS opt-in.
        SMS_OPT_IN("SMS_OPT_IN"),
        PHONE_NUMBER_VERIFICATION_DURING_PARKING_FLOW("PHONE_NUMBER_VERIFICATION_DURING_PARKING_FLOW");

        private final String uuid;
        FlagType(String uuid) {
            this.uuid = uuid;
        }
    }

    // Just a static factory method to parse the raw json into a set of location flags.
    public static ApplicationFeatureFlags fromJSON(String rawJSON) {
        return new ApplicationFeatureFlags(rawJSON);
    }

    private String jsonData;

    private Map<FlagType, LocationFeatureFlag> featureFlags;

    // Parse the json into an object that stores the information for easy lookup.
    private ApplicationFeatureFlags(String rawJSON) {
        // A null input leaves featureFlags null, and then every lookup returns false.
        this.jsonData = rawJSON;
        if (rawJSON == null)
            return;

        // JSON that cannot be parsed yields a null array. Every flag then gets empty lists, so
        // every lookup returns false.
        JSONArray jsonArray = toJSONArrayFromString(rawJSON);
        this.featureFlags = new HashMap<>();
        // Every FlagType gets an entry, so get(type) returns non-null whenever the JSON was
        // non-null.
        for (FlagType type : FlagType.values()) {
            this.featureFlags.put(type, new LocationFeatureFlag(type.uuid, jsonArray));
        }
    }

    public String getJSON() {
        return jsonData;
    }

    public boolean shouldEnableFeatureFor(FlagType type, String city, String country, LatLng location) {
        boolean isEnabled = shouldEnableFeatureFor(type, city, country);

        // Boroughs are only a fallback when the country and city lists did not enable the feature.
        // Only the first whitelisted borough is checked.
        if (!isEnabled && location != null && featureFlags != null) {
            LocationFeatureFlag flag = featureFlags.get(type);
            AvailabilityBoroughService availabilityBoroughService = AndroidClientContext.INSTANCE.getAvailabilityBoroughService();
            if (flag.whiteListBoroughs.size() > 0)
                isEnabled = availabilityBoroughService.isLocationWithinWhitelistedBorough(flag.whiteListBoroughs.get(0), location);
        }

        return isEnabled;
    }

    public boolean shouldEnableFeatureFor(FlagType type, String city, String country) {

        if (featureFlags == null) {
            return false;
        }

        LocationFeatureFlag locationFeatureFlag = this.featureFlags.get(type);

        if (locationFeatureFlag != null) {
            // The country is converted with fromApiShortParam first, so the whitelist is compared
            // against the converted form.
            String countryCode = AndroidClientContext.INSTANCE.getSupportedCountryService().fromApiShortParam(country);
            return locationFeatureFlag.shouldEnableFeatureFor(city, countryCode);
        }

        return false;
    }

    private static JSONArray toJSONArrayFromString(String jsonString) {
        if (jsonString == null) {
            return null;
        }

        JSONArray json = null;
        try {
            json = new JSONArray(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Private class to store the borough, city & country lists for a given location.
     *    - Borough White List:
     *        Boroughs used for a location-based check
     *    - City Blacklist:
     *        Any cities that the location should be enabled, but overridden with a corresponding black listed city
     *    - City White List:
     *        Any cities that the location should be enabled
     *    - Country White List
     *        Any countries where the location should be enabled
     */
    private static class LocationFeatureFlag {

        private final List<String> whiteListBoroughs;
        private final List<String> whiteListCities;
        private final List<String> blackListCities;
        private final List<String> whiteListCountries;

        LocationFeatureFlag(String featureFlagId, JSONArray jsonArray) {
            this.whiteListBoroughs = getStringArrayForField(featureFlagId, jsonArray, "boroughWhiteList");
            this.whiteListCities = getStringArrayForField(featureFlagId, jsonArray, "cityWhiteList");
            this.blackListCities = getStringArrayForField(featureFlagId, jsonArray, "cityBlackList");
            this.whiteListCountries = getStringArrayForField(featureFlagId, jsonArray, "countryWhiteList");
        }

        /**
         * This returns the list from the first entry whose id matches, and later entries with the
         * same id are ignored. "GB, FR" gives ["GB", "FR"]. A missing field gives [""], which
         * cannot match the non-empty city or country required below. A value of only commas splits
         * to nothing, so the search moves on to later entries.
         */
        static List<String> getStringArrayForField(String featureFlagId, JSONArray jsonArray, String field) {

            // If we didn't get an array of any type, then the flags themself aren't set, just short circuit and return an empty list
            if (jsonArray == null) {
                return Collections.emptyList();
            }

            for (int i = 0; i < jsonArray.length(); i += 1) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                if (jsonObject != null) {
                    String jsonFeatureFlagId = jsonObject.optString("featureFlagId", "");
                    if (jsonFeatureFlagId.equals(featureFlagId)) {
                        String[] splitString = jsonObject.optString(field, "").split(",");
                        if (splitString.length > 0) {
                            List<String> strList = new ArrayList<>();
                            for(String str : splitString){
                                strList.add(str.trim());
                            }
                            return strList;
                        }
                    }
                }
            }

            return Collections.emptyList();
        }

        /**
         * A whitelisted country wins over a blacklisted city, and a blacklisted city wins over a
         * whitelisted one. All comparisons ignore case. A null or empty city or country skips its
         * checks.
         */
        boolean shouldEnableFeatureFor(String city, String country) {

            // First check whether the feature is enabled for this specific country.
            if (country != null && country.length() > 0) {

                // Whitelisted countries enable the feature.
                for (String specificCountry : whiteListCountries) {
                    if (specificCountry.equalsIgnoreCase(country))
                        return true;
                }
            }

            // Otherwise check the city lists
            if (city != null && city.length() > 0) {

                //  We check for any defined cities
                for (String blackListCity : blackListCities) {
                    if (blackListCity.equalsIgnoreCase(city)) {
                        // If it's blacklisted named city, we disable
                        return false;
                    }
                }

                for (String whiteListCity : whiteListCities) {
                    if (whiteListCity.equalsIgnoreCase(city)) {
                        // If it's a whitelisted named city, we enable
                        return true;
                    }
                }
            }

            // Not matched by any list, so by default we should not show the feature.
            return false;
        }
    }
}

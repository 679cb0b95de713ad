/*
 * Decides whether a feature is enabled for a city and country, using comma-separated lists read
 * from a JSON array of flag entries. The constructor finds the entry whose featureFlagId equals
 * featureUuid and parses three lists from it once; shouldEnableFeatureFor then only consults those
 * lists. A list stays null when the array is null or no entry matches, and the lookup treats a
 * null list as empty.
 */
package com.quavivia.paybyphoneparking.appservices.utilities;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LocationFeatureFlag {

    public String featureUuid;

    /**
     * Read only while the constructor builds the lists; the lists are not rebuilt afterwards.
     */
    private JSONArray internalJsonArray;

    private List<String> whiteListCities;
    private List<String> blackListCities;
    private List<String> whiteListCountries;

    public LocationFeatureFlag(String featureUuid, JSONArray jsonArray) {
        this.featureUuid = featureUuid;
        this.internalJsonArray = jsonArray;

        // Each call scans the array again, one pass per list field.
        this.whiteListCities = getStringArrayForField("cityWhiteList");
        this.blackListCities = getStringArrayForField("cityBlackList");
        this.whiteListCountries = getStringArrayForField("countryWhiteList");
    }

    private List<String> getStringArrayForField(String aFieldName) {

        List<String> returnList = null;

        if (this.internalJsonArray == null) {
            return returnList;
        }

        // The loop stops at the first entry whose id matches and that yields a list.
        for (int i = 0; i < this.internalJsonArray.length(); i++) {
            JSONObject tempObject = this.internalJsonArray.optJSONObject(i);

            // optJSONObject gives null for elements that are not objects, so those are skipped; a
            // missing featureFlagId reads as "".
            if ((tempObject != null) && (tempObject.optString("featureFlagId", "").compareTo(this.featureUuid) == 0)) {
                String tempString = tempObject.optString(aFieldName, "");

                if (tempString != null) {
                    // Example: " Paris, Lyon " splits into " Paris" and " Lyon ", which are
                    // trimmed to "Paris" and "Lyon"; a missing field yields a list holding one
                    // empty string.
                    String[] listItems = tempString.split(",");

                    if (listItems.length > 0) {
                        returnList = new ArrayList<>();

                        for (int y = 0; y < listItems.length; y++) {
                            returnList.add(listItems[y].trim());
                        }

                        break;
                    }
                }
            }
        }

        return returnList;
    }

    // A whitelisted country wins outright; otherwise a blacklisted city disables before the city whitelist is checked
    public boolean shouldEnableFeatureFor(String city, String country) {

        // Stays false unless the city whitelist matches.
        boolean returnBool = false;

        // Example: country "ca" matches the whitelist entry "CA" and returns true, whatever the
        // city lists say.
        if ((country != null) && (country.length() > 0)) {
            if (this.whiteListCountries != null) {
                for (String whiteListCountry : this.whiteListCountries) {
                    if (whiteListCountry.equalsIgnoreCase(country)) {
                        return true;
                    }
                }
            }
        }

        if ((city != null) && (city.length() > 0)) {
            // The blacklist is checked first, so a city listed in both the blacklist and the
            // whitelist is disabled.
            if (this.blackListCities != null) {
                for (String blackListCity : this.blackListCities) {
                    if (blackListCity.equalsIgnoreCase(city)) {
                        return false;
                    }
                }
            }

            // Example: whitelist "Paris" and city "paris" give true; a null or empty city gives
            // false unless the country is whitelisted.
            if (this.whiteListCities != null) {
                for (String whiteListCity : this.whiteListCities) {
                    if (whiteListCity.equalsIgnoreCase(city)) {
                        returnBool = true;
                        break;
                    }
                }
            }
        }

        return returnBool;
    }
}

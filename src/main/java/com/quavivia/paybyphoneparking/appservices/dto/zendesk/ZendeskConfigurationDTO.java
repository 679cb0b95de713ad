/*
 * Parses a JSON support configuration into five numeric custom-field ids and a map from locale
 * code to help-centre URL. It then picks a help-centre URL and locale code from a country code and
 * the device locale. fromJSON fills the map from the "urlsForLocales" array, and
 * zendeskInstanceConfigurationFor looks up fixed keys in that map for each supported country.
 */
package com.quavivia.paybyphoneparking.appservices.dto.zendesk;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZendeskConfigurationDTO {
    /**
     * Fallback with an empty map and zero ids. For any country this code matches, it yields a null
     * URL; for example, "fr" gives (null, "fr-fr"). Unmatched countries still get the built-in
     * default URL.
     */
    public static final ZendeskConfigurationDTO errorConfiguration = new ZendeskConfigurationDTO(new HashMap<String, String>(), 0L, 0L, 0L, 0L, 0L);

    /**
     * Keys must be the exact lowercase codes used in zendeskInstanceConfigurationFor, such as
     * "en-us" or "fr-ca", because lookups are case-sensitive.
     */
    private final HashMap<String, String> urlsForLocalesMap; // Key: Locale and Value: URL
    private final long cfidReasonForRequest;
    private final long cfidPhoneNumber;
    private final long cfidLicensePlate;
    private final long cfidEmail;
    private final long cfidParkingData;

    public static ZendeskConfigurationDTO fromJSON(JSONObject jsonData) {
        // optLong gives 0 when a key is missing or not numeric, so missing ids show up as 0.
        long cfidReasonForRequest    = jsonData.optLong("cfidReasonForRequest");
        long cfidPhoneNumber         = jsonData.optLong("cfidPhoneNumber");
        long cfidLicensePlate        = jsonData.optLong("cfidLicensePlate");
        long cfidEmail               = jsonData.optLong("cfidEmail");
        long cfidParkingData         = jsonData.optLong("cfidParkingData");

        HashMap<String, String> urlsByLocalesMap = new HashMap<>();

        JSONArray urlsForLocaleJSONArray = jsonData.optJSONArray("urlsForLocales");
        // If "urlsForLocales" is absent or not an array, the map stays empty and every matched
        // country gets a null URL.
        if( urlsForLocaleJSONArray != null) {
            for( int i=0; i<urlsForLocaleJSONArray.length(); i++ ) {
                JSONObject urlDetailsJSONObject = urlsForLocaleJSONArray.optJSONObject(i);
                // Array items that are not JSON objects are skipped.
                if( urlDetailsJSONObject != null) {
                    String url     = urlDetailsJSONObject.optString("URL");
                    String locale = urlDetailsJSONObject.optString("locale");

                    // optString returns "" for a missing key, so an entry without "URL" or
                    // "locale" is still stored with an empty string. A repeated locale keeps the
                    // later URL.
                    if( url != null && locale != null) {
                        urlsByLocalesMap.put(locale, url);
                    }
                }
            }
        }

        return new ZendeskConfigurationDTO(urlsByLocalesMap, cfidReasonForRequest, cfidPhoneNumber, cfidLicensePlate, cfidEmail, cfidParkingData);
    }

    public ZendeskConfigurationDTO(HashMap<String, String> urlsForLocalesMap, long cfidReasonForRequest, long cfidPhoneNumber, long cfidLicensePlate, long cfidEmail, long cfidParkingData) {
        this.urlsForLocalesMap    = urlsForLocalesMap;
        this.cfidReasonForRequest = cfidReasonForRequest;
        this.cfidPhoneNumber      = cfidPhoneNumber;
        this.cfidLicensePlate     = cfidLicensePlate;
        this.cfidEmail            = cfidEmail;
        this.cfidParkingData      = cfidParkingData;
    }

    public long getCfidReasonForRequest() {
        return this.cfidReasonForRequest;
    }

    public long getCfidPhoneNumber() {
        return this.cfidPhoneNumber;
    }

    public long getCfidLicensePlate() {
        return this.cfidLicensePlate;
    }

    public long getCfidEmail() {
        return this.cfidEmail;
    }

    public long getCfidParkingData() {
        return this.cfidParkingData;
    }

    /**
     * country and locale must be non-null. Country and language compare case-insensitively. For
     * example, country "CA" with locale fr_CA gives "fr-ca", and "gb" with en_US gives "en-us". A
     * key missing from the map gives a null URL with the chosen code.
     */
    public ZendeskInstanceConfigurationDTO zendeskInstanceConfigurationFor(String country, Locale locale) {
        if( country.equalsIgnoreCase("ca") ||
            country.equalsIgnoreCase("us") ||
            country.equalsIgnoreCase("au")) {
            if (locale.getLanguage().equalsIgnoreCase("es")) {
                return new ZendeskInstanceConfigurationDTO(urlsForLocalesMap.get("es"), "es");
            } else if (locale.getLanguage().equalsIgnoreCase("fr")) {
                return new ZendeskInstanceConfigurationDTO(urlsForLocalesMap.get("fr-ca"), "fr-ca");
            } else {
                return new ZendeskInstanceConfigurationDTO(urlsForLocalesMap.get("en-us"), "en-us");
            }
        } else if( country.equalsIgnoreCase("gb")) {
            ZendeskInstanceConfigurationDTO result = null;
            if( locale.getLanguage().equalsIgnoreCase("fr") ) {
                result  = new ZendeskInstanceConfigurationDTO(urlsForLocalesMap.get("fr-fr"), "fr-fr");
            } else if( locale.getLanguage().equalsIgnoreCase("en") && locale.getCountry().equalsIgnoreCase("us") ) {
                result  = new ZendeskInstanceConfigurationDTO(urlsForLocalesMap.get("en-us"), "en-us");
            } else {
                result  = new ZendeskInstanceConfigurationDTO(urlsForLocalesMap.get("en-gb"), "en-gb");
            }

            return result;

        } else if( country.equalsIgnoreCase("be")) {
            // For Belgium, any language other than Dutch, English included, goes to "fr-be".
            if(locale.getLanguage().equalsIgnoreCase("nl") ) {
                return new ZendeskInstanceConfigurationDTO(urlsForLocalesMap.get("nl-be"), "nl-be");
            } else {
                return new ZendeskInstanceConfigurationDTO(urlsForLocalesMap.get("fr-be"), "fr-be");
            }
        } else if( country.equalsIgnoreCase("ch")) {
            // Switzerland always maps to "fr-ch", whatever the device language.
            return new ZendeskInstanceConfigurationDTO(urlsForLocalesMap.get("fr-ch"), "fr-ch");
        } else if( country.equalsIgnoreCase("fr")) {
            return new ZendeskInstanceConfigurationDTO(urlsForLocalesMap.get("fr-fr"), "fr-fr");
        } else if( country.equalsIgnoreCase("nl")) {
            // For the Netherlands, English gets "en-nl" and every other language gets "nl".
            if(locale.getLanguage().equalsIgnoreCase("en") ) {
                return new ZendeskInstanceConfigurationDTO(urlsForLocalesMap.get("en-nl"), "en-nl");
            } else {
                return new ZendeskInstanceConfigurationDTO(urlsForLocalesMap.get("nl"), "nl");
            }
        }

        // Default to US
        return new ZendeskInstanceConfigurationDTO("https://support.parkingservice.example/hc/en-us/", "en-us");
    }
}

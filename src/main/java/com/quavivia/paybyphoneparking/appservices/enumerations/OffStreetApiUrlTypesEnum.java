/*
 * Maps each off-street API request kind to a relative URL path, read through the static getUrl;
 * the opted-in vehicle lookup and the opt-in post share one path.
 */
package com.quavivia.paybyphoneparking.appservices.enumerations;

public enum OffStreetApiUrlTypesEnum {

    ApiUrlType_OffStreet_GetOperators("/operators"),
    ApiUrlType_OffStreet_GetOptedInVehicles("/access_media"),
    ApiUrlType_OffStreet_PostOptIn("/access_media"),
    /**
     * The two %s placeholders need values, for example through String.format, before this path can
     * be used.
     */
    ApiUrlType_OffStreet_DeleteOptIn("/access_media/%s/%s");

    private final String url;

    OffStreetApiUrlTypesEnum(String url) {
        this.url = url;
    }

    public static String getUrl(OffStreetApiUrlTypesEnum osaute) {
        return osaute.url;
    }
}

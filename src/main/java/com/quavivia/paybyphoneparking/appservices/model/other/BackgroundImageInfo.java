/*
 * Builds background image resource names from location parts. Every name comes from
 * getImageNameForPath, which normalises the input and adds the "_bg" suffix. The region and
 * country variants return null when their part is missing. The default name uses the country code,
 * so it equals the country variant whenever a country code is set.
 */
package com.quavivia.paybyphoneparking.appservices.model.other;

import java.util.Locale;

public class BackgroundImageInfo {

    private String city;
    private String region;
    private String countryCode;
    private String countryEnum;

    public BackgroundImageInfo(String city, String region, String countryCode, String countryEnum) {
        this.city = city;
        this.region = region;
        this.countryCode = countryCode;
        this.countryEnum = countryEnum;
    }

    public String getBackgroundImageName(){
        return getImageNameForPath(getDestinationPath());
    }

    public String getBackgroundImageNameRegion(){
        if (region != null) {
            return getImageNameForPath(region);
        }
        else
            return null;
    }

    public String getBackgroundImageNameCountry(){
        if (countryCode != null) {
            return getImageNameForPath(countryCode);
        }
        else
            return null;
    }

    /**
     * Strips commas, turns spaces into underscores, lowercases, then appends "_bg". For example,
     * "New York, NY" becomes "New York NY", then "New_York_NY", then "new_york_ny", and finally
     * "new_york_ny_bg". path must be non-null, or replace throws.
     */
    public String getImageNameForPath(String path) {

        return String.format(Locale.getDefault(), "%s_bg", path.replace(",", "").replace(" ", "_").toLowerCase(Locale.ROOT));
    }

    /**
     * Returns the country code, so getBackgroundImageName needs a non-null countryCode.
     */
    public String getDestinationPath(){
        return countryCode;
    }

}

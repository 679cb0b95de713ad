package com.quavivia.paybyphoneparking.appservices.utilities;

import android.content.Context;

import com.quavivia.R;
import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext;

import java.util.Locale;

/**
 * Class of static utility functions for use with formatting distance units.
 */
public class DistanceUnitFormatter {

    /**
     * Returns a formatted distance value string with its corresponding unit,
     * based on the settings of the specified country.
     * @param countryCode Identifier of the country from which value for the
     *                    distance is being returned.
     * @param distanceInMeters Distance in meters.
     * @return String of distance.
     */
    public static String getFormattedString(String countryCode, double distanceInMeters) {
        // The country's settings decide between metric and imperial. The lookup result is used
        // without a null check.
        if (AndroidClientContext.INSTANCE.getSupportedCountryService().getSettingsFor(countryCode).isDisplayDistancesInMeters()) {
            return formatDistanceMetric(distanceInMeters);
        } else {
            return formatDistanceImperial(distanceInMeters);
        }
    }

    private static String formatDistanceImperial(double distance) {
        // Negative distances are not allowed
        if (distance < 0) return "";

        Context ctx = AndroidClientContext.INSTANCE.getClientContext().getApplicationContext();
        if (ctx == null) return "";

        // Convert to feet first and see how many miles or feet that is
        double distanceInFeet = distance * 3.28084f; // Size of one foot in metres is assumed to be 0.3048, so one metre is therefore 1/0.3048 feet.
        double distanceInMiles = distanceInFeet / 5280.0; // One mile is 5280 feet

        // Check to see if should get ready to denote in miles yet
        if (distanceInMiles >= 0.1f) {
            return String.format(Locale.getDefault(), "%.1f %s", distanceInMiles, ctx.getString(R.string.pbp_distance_abbreviation_mile));
        } else { // Still display in feet
            return String.format(Locale.getDefault(),"%.0f %s", distanceInFeet, ctx.getString(R.string.pbp_distance_abbreviation_foot));
        }
    }

    private static String formatDistanceMetric(double distance) {
        // Negative distances are not allowed
        if (distance < 0) return "";

        Context ctx = AndroidClientContext.INSTANCE.getClientContext().getApplicationContext();
        if (ctx == null) return "";

        // Convert to kilometres first and see how many metres or kilometres that is
        double distanceInKilometres = distance / 1000.0; // Kilometre is one thousand metres

        // Check to see if should get ready to denote in kilometres yet
        if (distanceInKilometres >= 1) {
            return String.format(Locale.getDefault(), "%.1f %s", distanceInKilometres, ctx.getString(R.string.pbp_distance_abbreviation_kilometer));
        } else { // Still display in metres
            return String.format(Locale.getDefault(),"%.0f %s", distance, ctx.getString(R.string.pbp_distance_abbreviation_meter));
        }
    }
}

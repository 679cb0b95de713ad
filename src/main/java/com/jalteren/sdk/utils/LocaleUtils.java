/*
 * Country and language-tag helpers over java.util.Locale and the telephony service; the set of ISO
 * country codes is read once, when the class loads.
 */
package com.jalteren.sdk.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Locale and country helpers.
 */
public final class LocaleUtils {
    private static final Set<String> COUNTRIES = new HashSet<>(Arrays.asList(Locale.getISOCountries()));

    private LocaleUtils() {
    }

    /** BCP-47 tag such as "en-US", or null for no locale. */
    public static String getLanguageTag(Locale locale) {
        return locale == null ? null : locale.toLanguageTag();
    }

    /**
     * Case-insensitive check against the two-letter ISO codes: "de" is upper-cased to "DE" and
     * found, while null, empty or three-letter codes fail.
     */
    public static boolean isValidCountryCode(String countryCode) {
        return !TextUtils.isEmpty(countryCode) && COUNTRIES.contains(countryCode.toUpperCase(Locale.ROOT));
    }

    /** The SIM or network country, else the default locale's. */
    public static String getUserCountryCode(Context context) {
        // The SIM country is preferred over the network country, and either one is upper-cased
        // here. A null context or missing telephony service goes straight to the default-locale
        // fallback, which is returned as Locale gives it.
        if (context != null) {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephony != null) {
                String country = telephony.getSimCountryIso();
                if (TextUtils.isEmpty(country)) {
                    country = telephony.getNetworkCountryIso();
                }
                if (!TextUtils.isEmpty(country)) {
                    return country.toUpperCase(Locale.ROOT);
                }
            }
        }
        return Locale.getDefault().getCountry();
    }
}

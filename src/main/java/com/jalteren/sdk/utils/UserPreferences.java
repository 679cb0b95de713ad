/*
 * Static access to one private SharedPreferences file, opened by load() with the application
 * context. Every accessor except getHttpStack is synchronized on the class. The getters fall back
 * to defaults when load() has not run, but setInstallationIdHash needs load() to have run first.
 */
package com.jalteren.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.toolbox.BaseHttpStack;

import java.util.Locale;

/**
 * The user's settings that the SDK reads: distance units, preferred locale, the HTTP stack and the
 * installation id hash.
 */
public final class UserPreferences {
    private static final String PREFS = "com.jalteren.sdk.userpreferences";
    private static final String KEY_UNITS = "units";
    private static final String KEY_LOCALE = "locale";
    private static final String KEY_INSTALLATION_ID_HASH = "installationIdHash";

    private static SharedPreferences preferences;

    /** Distance units. */
    public enum Unit {
        METERS,
        MILES
    }

    private UserPreferences() {
    }

    public static synchronized void load(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized boolean loaded() {
        return preferences != null;
    }

    /**
     * A stored name must equal an enum constant, for example "MILES", and an unknown name makes
     * valueOf throw IllegalArgumentException. With nothing stored, a default-locale country of
     * "US" gives MILES and any other country gives METERS.
     */
    public static synchronized Unit getSettingUnits() {
        String name = preferences == null ? null : preferences.getString(KEY_UNITS, null);
        if (name != null) {
            return Unit.valueOf(name);
        }
        return "US".equals(Locale.getDefault().getCountry()) ? Unit.MILES : Unit.METERS;
    }

    public static synchronized Locale getPreferredLocale() {
        String tag = preferences == null ? null : preferences.getString(KEY_LOCALE, null);
        // A stored tag such as "fr-CA" is parsed with Locale.forLanguageTag; otherwise the
        // device's default locale is used.
        return tag == null ? Locale.getDefault() : Locale.forLanguageTag(tag);
    }

    public static synchronized String getInstallationIdHash() {
        return preferences == null ? null : preferences.getString(KEY_INSTALLATION_ID_HASH, null);
    }

    public static synchronized void setInstallationIdHash(String hash) {
        // apply() writes to disk asynchronously, but the new value is visible to the getters at
        // once.
        preferences.edit().putString(KEY_INSTALLATION_ID_HASH, hash).apply();
    }

    /** The HTTP stack for Volley; none is set, so Volley picks its own. */
    public static BaseHttpStack getHttpStack() {
        return null;
    }
}

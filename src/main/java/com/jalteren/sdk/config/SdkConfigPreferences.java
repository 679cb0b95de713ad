/*
 * Wraps one private SharedPreferences file that holds the settings as strings. getValue returns
 * null for a missing key. putValue writes with apply(), which updates memory at once and the disk
 * asynchronously.
 */
package com.jalteren.sdk.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Where the server-sent SDK settings are kept, one string per "Section.Key".
 */
public class SdkConfigPreferences {
    private static final String PREFS = "com.jalteren.sdk.sdkconfig";

    private final SharedPreferences preferences;

    public SdkConfigPreferences(Context context) {
        this.preferences = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public String getValue(String key) {
        return preferences.getString(key, null);
    }

    public void putValue(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}

package com.jalteren.sdk.device;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Who this device is: the telephony id when the app may read it, and an installation id that
 * stays the same for as long as the app is installed.
 */
public class DeviceIdentity {
    private static final String PREFS = "com.jalteren.sdk.device";
    private static final String KEY_IDENTIFIER = "identifier";

    private final Context context;
    private final DeviceContext deviceContext;

    public DeviceIdentity(Context context, DeviceContext deviceContext) {
        this.context = context.getApplicationContext();
        this.deviceContext = deviceContext;
    }

    /** The telephony device id, or null when it cannot be read. */
    @SuppressWarnings({"deprecation", "MissingPermission", "HardwareIds"})
    public String getDeviceId() {
        try {
            return deviceContext.getTelephonyManager() == null ? null : deviceContext.getTelephonyManager().getDeviceId();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The installation id, made on first use. */
    public synchronized String getIdentifier() {
        SharedPreferences preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String identifier = preferences.getString(KEY_IDENTIFIER, null);
        if (identifier == null) {
            identifier = UUID.randomUUID().toString();
            preferences.edit().putString(KEY_IDENTIFIER, identifier).apply();
        }
        return identifier;
    }
}

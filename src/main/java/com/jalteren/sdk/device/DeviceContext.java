/*
 * Holds the application context and hands out the telephony service from it. getTelephonyManager()
 * may return null when the system has no such service.
 */
package com.jalteren.sdk.device;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * The device services the SDK reads identities from.
 */
public class DeviceContext {
    private final Context context;

    public DeviceContext(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public TelephonyManager getTelephonyManager() {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}

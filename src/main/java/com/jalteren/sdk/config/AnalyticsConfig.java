/*
 * Reads the settings of the "Analytics" section through the base class's property lookup.
 */
package com.jalteren.sdk.config;

import com.jalteren.sdk.proguard.Keep;
import com.jalteren.sdk.proguard.KeepName;
import com.jalteren.sdk.proguard.KeepPublicMembers;

/**
 * Settings of the "Analytics" section, with their defaults.
 */
@KeepName
@KeepPublicMembers
public class AnalyticsConfig extends SdkConfigSection {
    @Keep
    AnalyticsConfig(SdkConfigPreferences preferences) {
        super(preferences, "Analytics");
    }

    public long getMeteredSyncTimeout() {
        // The default is 86,400,000 ms, one day, and the L suffix keeps the product in long
        // arithmetic; an absent or non-integer value gives that default.
        return getPropertyValue("MeteredSyncTimeout").getLong(24 * 60 * 60 * 1000L);
    }
}

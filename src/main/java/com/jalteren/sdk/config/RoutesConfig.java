package com.jalteren.sdk.config;

import com.jalteren.sdk.proguard.Keep;
import com.jalteren.sdk.proguard.KeepName;
import com.jalteren.sdk.proguard.KeepPublicMembers;

/**
 * Settings of the "Routes" section, with their defaults.
 */
@KeepName
@KeepPublicMembers
public class RoutesConfig extends SdkConfigSection {
    @Keep
    RoutesConfig(SdkConfigPreferences preferences) {
        super(preferences, "Routes");
    }

    /** How often a tracked route is fetched again, in ms. */
    public long getRefreshInterval() {
        return getPropertyValue("RefreshInterval").getLong(5 * 60 * 1000L);
    }
}

/*
 * Reads the Heartbeat section's two settings from the shared preferences, under keys starting with
 * "Heartbeat.". Each getter supplies its own default.
 */
package com.jalteren.sdk.config;

import com.jalteren.sdk.proguard.Keep;
import com.jalteren.sdk.proguard.KeepName;
import com.jalteren.sdk.proguard.KeepPublicMembers;

/**
 * Settings of the "Heartbeat" section, with their defaults.
 */
@KeepName
@KeepPublicMembers
public class HeartbeatConfig extends SdkConfigSection {
    @Keep
    HeartbeatConfig(SdkConfigPreferences preferences) {
        super(preferences, "Heartbeat");
    }

    public boolean isCollectionEnabled() {
        return getPropertyValue("CollectionEnabled").getBoolean(true);
    }

    /**
     * The default is 60 * 60 * 1000 = 3,600,000 ms, which is one hour.
     */
    public long getRefreshInterval() {
        return getPropertyValue("RefreshInterval").getLong(60 * 60 * 1000L);
    }
}

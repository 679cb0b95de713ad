/*
 * Names the TrafficTiles section, so its settings are read under keys starting with
 * "TrafficTiles.". It adds no getters.
 */
package com.jalteren.sdk.config;

import com.jalteren.sdk.proguard.Keep;
import com.jalteren.sdk.proguard.KeepName;
import com.jalteren.sdk.proguard.KeepPublicMembers;

/**
 * Settings of the "TrafficTiles" section, with their defaults.
 */
@KeepName
@KeepPublicMembers
public class TrafficTilesConfig extends SdkConfigSection {
    @Keep
    TrafficTilesConfig(SdkConfigPreferences preferences) {
        super(preferences, "TrafficTiles");
    }
}

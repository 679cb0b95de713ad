/*
 * Names the TrafficQuality section, so its settings are read under keys starting with
 * "TrafficQuality.". It adds no getters.
 */
package com.jalteren.sdk.config;

import com.jalteren.sdk.proguard.Keep;
import com.jalteren.sdk.proguard.KeepName;
import com.jalteren.sdk.proguard.KeepPublicMembers;

/**
 * Settings of the "TrafficQuality" section, with their defaults.
 */
@KeepName
@KeepPublicMembers
public class TrafficQualityConfig extends SdkConfigSection {
    @Keep
    TrafficQualityConfig(SdkConfigPreferences preferences) {
        super(preferences, "TrafficQuality");
    }
}

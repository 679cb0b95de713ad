/*
 * Names the LocationSource section, so its settings are read under keys starting with
 * "LocationSource.". It adds no getters of its own.
 */
package com.jalteren.sdk.config;

import com.jalteren.sdk.proguard.Keep;
import com.jalteren.sdk.proguard.KeepName;
import com.jalteren.sdk.proguard.KeepPublicMembers;

/**
 * Settings of the "LocationSource" section, with their defaults.
 */
@KeepName
@KeepPublicMembers
public class LocationSourceConfig extends SdkConfigSection {
    @Keep
    LocationSourceConfig(SdkConfigPreferences preferences) {
        super(preferences, "LocationSource");
    }
}

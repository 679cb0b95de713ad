/*
 * Names the MobileStats section, so its settings are read under keys starting with "MobileStats.".
 * It adds no getters.
 */
package com.jalteren.sdk.config;

import com.jalteren.sdk.proguard.Keep;
import com.jalteren.sdk.proguard.KeepName;
import com.jalteren.sdk.proguard.KeepPublicMembers;

/**
 * Settings of the "MobileStats" section, with their defaults.
 */
@KeepName
@KeepPublicMembers
public class MobileStatsConfig extends SdkConfigSection {
    @Keep
    MobileStatsConfig(SdkConfigPreferences preferences) {
        super(preferences, "MobileStats");
    }
}

/*
 * Names the UserLocation section, so its settings are read under keys starting with
 * "UserLocation.". It adds no getters.
 */
package com.jalteren.sdk.config;

import com.jalteren.sdk.proguard.Keep;
import com.jalteren.sdk.proguard.KeepName;
import com.jalteren.sdk.proguard.KeepPublicMembers;

/**
 * Settings of the "UserLocation" section, with their defaults.
 */
@KeepName
@KeepPublicMembers
public class UserLocationConfig extends SdkConfigSection {
    @Keep
    UserLocationConfig(SdkConfigPreferences preferences) {
        super(preferences, "UserLocation");
    }
}

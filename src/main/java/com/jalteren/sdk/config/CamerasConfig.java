package com.jalteren.sdk.config;

import com.jalteren.sdk.proguard.Keep;
import com.jalteren.sdk.proguard.KeepName;
import com.jalteren.sdk.proguard.KeepPublicMembers;

/**
 * Settings of the "Cameras" section, with their defaults.
 */
@KeepName
@KeepPublicMembers
public class CamerasConfig extends SdkConfigSection {
    @Keep
    CamerasConfig(SdkConfigPreferences preferences) {
        super(preferences, "Cameras");
    }
}

package com.jalteren.sdk.config;

import com.jalteren.sdk.proguard.Keep;
import com.jalteren.sdk.proguard.KeepName;
import com.jalteren.sdk.proguard.KeepPublicMembers;

/**
 * Settings of the "Phs" section, with their defaults.
 */
@KeepName
@KeepPublicMembers
public class PhsConfig extends SdkConfigSection {
    @Keep
    PhsConfig(SdkConfigPreferences preferences) {
        super(preferences, "Phs");
    }
}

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
}

package com.jalteren.sdk.config;

import com.jalteren.sdk.proguard.Keep;
import com.jalteren.sdk.proguard.KeepName;
import com.jalteren.sdk.proguard.KeepPublicMembers;

/**
 * Settings of the "Networking" section, with their defaults.
 */
@KeepName
@KeepPublicMembers
public class NetworkingConfig extends SdkConfigSection {
    @Keep
    NetworkingConfig(SdkConfigPreferences preferences) {
        super(preferences, "Networking");
    }
}

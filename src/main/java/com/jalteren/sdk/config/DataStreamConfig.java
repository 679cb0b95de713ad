package com.jalteren.sdk.config;

import com.jalteren.sdk.proguard.Keep;
import com.jalteren.sdk.proguard.KeepName;
import com.jalteren.sdk.proguard.KeepPublicMembers;

/**
 * Settings of the "DataStream" section, with their defaults.
 */
@KeepName
@KeepPublicMembers
public class DataStreamConfig extends SdkConfigSection {
    @Keep
    DataStreamConfig(SdkConfigPreferences preferences) {
        super(preferences, "DataStream");
    }
}

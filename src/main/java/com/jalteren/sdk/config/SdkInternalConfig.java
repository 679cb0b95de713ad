/*
 * Reads the "SdkConfig" section; when RefreshInterval is unset, it defaults to 4 × 60 × 60 × 1000
 * = 14,400,000 ms.
 */
package com.jalteren.sdk.config;

import com.jalteren.sdk.proguard.Keep;
import com.jalteren.sdk.proguard.KeepName;
import com.jalteren.sdk.proguard.KeepPublicMembers;

@KeepName
@KeepPublicMembers
public class SdkInternalConfig extends SdkConfigSection {
    @Keep
    SdkInternalConfig(SdkConfigPreferences preferences) {
        super(preferences, "SdkConfig");
    }

    public long getRefreshInterval() {
        return getPropertyValue("RefreshInterval").getLong(4 * 60 * 60 * 1000);
    }
}

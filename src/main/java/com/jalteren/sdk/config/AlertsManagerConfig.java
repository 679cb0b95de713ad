/*
 * Binds the base section to the name "AlertsManager" and adds no settings of its own; the
 * package-private constructor lets only code in this package create it.
 */
package com.jalteren.sdk.config;

import com.jalteren.sdk.proguard.Keep;
import com.jalteren.sdk.proguard.KeepName;
import com.jalteren.sdk.proguard.KeepPublicMembers;

/**
 * Settings of the "AlertsManager" section, with their defaults.
 */
@KeepName
@KeepPublicMembers
public class AlertsManagerConfig extends SdkConfigSection {
    @Keep
    AlertsManagerConfig(SdkConfigPreferences preferences) {
        super(preferences, "AlertsManager");
    }
}

/*
 * Binds the base section to the name "GasStations" with no settings of its own; only code in this
 * package can create it through the constructor.
 */
package com.jalteren.sdk.config;

import com.jalteren.sdk.proguard.Keep;
import com.jalteren.sdk.proguard.KeepName;
import com.jalteren.sdk.proguard.KeepPublicMembers;

/**
 * Settings of the "GasStations" section, with their defaults.
 */
@KeepName
@KeepPublicMembers
public class GasStationsConfig extends SdkConfigSection {
    @Keep
    GasStationsConfig(SdkConfigPreferences preferences) {
        super(preferences, "GasStations");
    }
}

/*
 * Reads the Parking section's display zoom range under "Parking.DisplayMinZoomLevel" and
 * "Parking.DisplayMaxZoomLevel". The getters supply 10 and 22 as defaults.
 */
package com.jalteren.sdk.config;

import com.jalteren.sdk.proguard.Keep;
import com.jalteren.sdk.proguard.KeepName;
import com.jalteren.sdk.proguard.KeepPublicMembers;

/**
 * Settings of the "Parking" section, with their defaults.
 */
@KeepName
@KeepPublicMembers
public class ParkingConfig extends SdkConfigSection {
    @Keep
    ParkingConfig(SdkConfigPreferences preferences) {
        super(preferences, "Parking");
    }

    public int getDisplayMinZoomLevel() {
        return getPropertyValue("DisplayMinZoomLevel").getInt(10);
    }

    public int getDisplayMaxZoomLevel() {
        return getPropertyValue("DisplayMaxZoomLevel").getInt(22);
    }
}

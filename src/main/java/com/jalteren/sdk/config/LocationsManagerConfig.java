/*
 * Reads the LocationsManager section's display zoom range under
 * "LocationsManager.DisplayMinZoomLevel" and "LocationsManager.DisplayMaxZoomLevel". The getters
 * supply 10 and 22 as defaults.
 */
package com.jalteren.sdk.config;

import com.jalteren.sdk.proguard.Keep;
import com.jalteren.sdk.proguard.KeepName;
import com.jalteren.sdk.proguard.KeepPublicMembers;

/**
 * Settings of the "LocationsManager" section, with their defaults.
 */
@KeepName
@KeepPublicMembers
public class LocationsManagerConfig extends SdkConfigSection {
    @Keep
    LocationsManagerConfig(SdkConfigPreferences preferences) {
        super(preferences, "LocationsManager");
    }

    public int getDisplayMinZoomLevel() {
        return getPropertyValue("DisplayMinZoomLevel").getInt(10);
    }

    public int getDisplayMaxZoomLevel() {
        return getPropertyValue("DisplayMaxZoomLevel").getInt(22);
    }
}

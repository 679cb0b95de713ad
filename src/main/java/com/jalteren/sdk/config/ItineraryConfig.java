package com.jalteren.sdk.config;

import com.jalteren.sdk.proguard.Keep;
import com.jalteren.sdk.proguard.KeepName;
import com.jalteren.sdk.proguard.KeepPublicMembers;

/**
 * Settings of the "Itinerary" section, with their defaults.
 */
@KeepName
@KeepPublicMembers
public class ItineraryConfig extends SdkConfigSection {
    @Keep
    ItineraryConfig(SdkConfigPreferences preferences) {
        super(preferences, "Itinerary");
    }
}

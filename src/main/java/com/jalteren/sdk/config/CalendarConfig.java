package com.jalteren.sdk.config;

import com.jalteren.sdk.proguard.Keep;
import com.jalteren.sdk.proguard.KeepName;
import com.jalteren.sdk.proguard.KeepPublicMembers;

/**
 * Settings of the "Calendar" section, with their defaults.
 */
@KeepName
@KeepPublicMembers
public class CalendarConfig extends SdkConfigSection {
    @Keep
    CalendarConfig(SdkConfigPreferences preferences) {
        super(preferences, "Calendar");
    }
}

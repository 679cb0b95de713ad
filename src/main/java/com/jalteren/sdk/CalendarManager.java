package com.jalteren.sdk;

import com.jalteren.sdk.autotelligent.AutoTelligentController;
import com.jalteren.sdk.proguard.KeepName;
import com.jalteren.sdk.proguard.KeepPublicMembers;

/**
 * Entry point for calendar-based trips, bound to the running trip detection.
 */
@KeepName
@KeepPublicMembers
public class CalendarManager {
    private final AutoTelligentController controller;

    CalendarManager(AutoTelligentController controller) {
        this.controller = controller;
    }

    /** Whether the user drives now, as trip detection sees it. */
    public boolean isDriving() {
        return controller.isDriving();
    }
}

package com.quavivia.utils;

import android.app.Activity;

/**
 * Whether an activity can still show dialogs: it must be neither finishing nor destroyed.
 */
public class ContextValidityChecker {

    public static boolean isCurrentlyValid(Activity activity, LogWrapper logWrapper) {
        boolean valid = activity != null && !activity.isFinishing() && !activity.isDestroyed();
        if (!valid && logWrapper != null) {
            logWrapper.w("ContextValidityChecker", "Activity is finishing or destroyed; nothing is shown");
        }
        return valid;
    }
}

/*
 * Reads FLAG_DEBUGGABLE once, at construction. After that, d, w and e each forward to the matching
 * android.util.Log call only when that stored flag is set.
 */
package com.quavivia.utils;

import android.content.pm.ApplicationInfo;
import android.util.Log;

/**
 * android.util.Log for debuggable builds only: a release build logs nothing.
 */
public class LogWrapper {
    private final boolean debuggable;

    /**
     * A null ApplicationInfo leaves logging off for the wrapper's whole lifetime.
     */
    public LogWrapper(ApplicationInfo applicationInfo) {
        this.debuggable = applicationInfo != null && (applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public void d(String tag, String message) {
        if (debuggable) {
            Log.d(tag, message);
        }
    }

    public void w(String tag, String message) {
        if (debuggable) {
            Log.w(tag, message);
        }
    }

    public void e(String tag, String message) {
        if (debuggable) {
            Log.e(tag, message);
        }
    }
}

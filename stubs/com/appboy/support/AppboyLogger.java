// Stand-in for Appboy (Braze Android SDK, not served by the registry): only the members this project calls.
package com.appboy.support;

/** Appboy's log level setting. */
public final class AppboyLogger {
    private static volatile int logLevel = android.util.Log.INFO;

    private AppboyLogger() {
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }
}

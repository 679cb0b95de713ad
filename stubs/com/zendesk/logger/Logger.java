// Stand-in for Zendesk Support SDK (not served by the registry): only the members this project calls.
package com.zendesk.logger;

/** The SDK's logging switch. */
public final class Logger {
    private static volatile boolean loggable;

    private Logger() {
    }

    public static void setLoggable(boolean enabled) {
        loggable = enabled;
    }
}

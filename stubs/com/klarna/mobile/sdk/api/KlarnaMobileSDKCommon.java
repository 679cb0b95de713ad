// Stand-in for Klarna Mobile SDK (not served by the registry): only the members this project calls.
package com.klarna.mobile.sdk.api;

/** SDK-wide settings. */
public final class KlarnaMobileSDKCommon {
    private static volatile KlarnaLoggingLevel loggingLevel = KlarnaLoggingLevel.Off;

    private KlarnaMobileSDKCommon() {
    }

    public static void setLoggingLevel(KlarnaLoggingLevel level) {
        loggingLevel = level;
    }
}

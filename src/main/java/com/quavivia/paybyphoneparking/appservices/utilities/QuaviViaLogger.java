/*
 * Static debug logging hooks that other utilities call, such as ObjectArchiver when a stream close
 * fails. Every method body is empty, so these calls have no effect.
 */
package com.quavivia.paybyphoneparking.appservices.utilities;

import java.util.HashMap;

public class QuaviViaLogger {

    private static HashMap<String, Long> startTimeDictionary = new HashMap<>();

    // Logging is a no-op in this build.
    public static void debugPrintBeginMethod() {
    }

    public static void debugPrintEndMethod() {
    }

    public static void debugLog(String message) {
    }

    public static void debugLog(String message, String tag) {
    }

    public static void printStackTrace(Exception e)
    {
    }

}

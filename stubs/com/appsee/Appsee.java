// Stand-in for Appsee (not served by the registry): only the members this project calls.
package com.appsee;

import java.util.Map;

/** Session analytics: the user id and current screen are kept; events are accepted and dropped. */
public final class Appsee {
    private static volatile String userId;
    private static volatile String currentScreen;

    private Appsee() {
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static void addEvent(String eventName, Map<String, Object> properties) {
    }

    public static void startScreen(String screenName) {
        currentScreen = screenName;
    }
}

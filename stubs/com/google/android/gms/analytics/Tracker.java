// Stand-in for Google Analytics for Android (play-services-analytics, whose classes are not served by the registry): only the members this project calls.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/** Keeps the tracker's settings and parameters; hits are accepted and dropped. */
public class Tracker {
    private final Map<String, String> params = new HashMap<>();
    private boolean advertisingIdCollection;
    private boolean autoActivityTracking;
    private boolean useSecure;
    private boolean exceptionReporting;

    public void enableAdvertisingIdCollection(boolean enabled) {
        this.advertisingIdCollection = enabled;
    }

    public void enableAutoActivityTracking(boolean enabled) {
        this.autoActivityTracking = enabled;
    }

    public void setUseSecure(boolean useSecure) {
        this.useSecure = useSecure;
    }

    public void enableExceptionReporting(boolean enabled) {
        this.exceptionReporting = enabled;
    }

    public synchronized void set(String key, String value) {
        params.put(key, value);
    }

    public void setScreenName(String screenName) {
        set("&cd", screenName);
    }

    public void send(Map<String, String> hit) {
    }
}

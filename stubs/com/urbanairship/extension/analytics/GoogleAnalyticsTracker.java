// Stand-in for Airship (Urban Airship SDK, not served by the registry): only the members this project calls.
package com.urbanairship.extension.analytics;

import com.google.android.gms.analytics.Tracker;

import java.util.Map;

/** Forwards to the wrapped Google Analytics tracker. */
public class GoogleAnalyticsTracker {
    private final Tracker tracker;

    public GoogleAnalyticsTracker(Tracker tracker) {
        this.tracker = tracker;
    }

    public void set(String key, String value) {
        tracker.set(key, value);
    }

    public void setScreenName(String screenName) {
        tracker.setScreenName(screenName);
    }

    public void send(Map<String, String> hit) {
        tracker.send(hit);
    }
}

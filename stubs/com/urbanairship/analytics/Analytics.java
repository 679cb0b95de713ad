// Stand-in for Airship (Urban Airship SDK, not served by the registry): only the members this project calls.
package com.urbanairship.analytics;

import android.location.Location;

/** Airship analytics: events and locations are accepted and dropped. */
public class Analytics {
    public void recordLocation(Location location) {
    }

    public void addEvent(CustomEvent event) {
    }
}

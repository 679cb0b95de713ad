package com.jalteren.sdk;

import android.location.Location;

/**
 * Fetches the incidents around a position for an incident alert.
 */
interface IncidentLoader {
    /** Starts loading around the location; the radius grows with speed times speedFactor. */
    void load(Location location, float speedFactor, IncidentsManager.IIncidentsResponseListener listener);

    boolean isLoading();

    void cancel();
}

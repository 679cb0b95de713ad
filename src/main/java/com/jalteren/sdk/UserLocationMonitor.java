/*
 * Records each location it is given while running; after shutdown it ignores further fixes and
 * unregisters from GeolocationProvider.
 */
package com.jalteren.sdk;

import android.location.Location;

import com.jalteren.sdk.geolocation.LocationListener;

/**
 * Keeps the user's latest position while monitoring is on.
 */
public class UserLocationMonitor implements LocationListener, Shutdownable {
    private volatile Location lastLocation;
    private volatile boolean running = true;

    /**
     * Does not register itself; fixes arrive only after a caller adds it as a listener.
     */
    public UserLocationMonitor() {
    }

    public Location getLastLocation() {
        return lastLocation;
    }

    @Override
    public void onLocationChanged(Location location) {
        if (running) {
            lastLocation = location;
        }
    }

    @Override
    public void shutdown() {
        running = false;
        GeolocationProvider.getInstance().removeLocationListener(this);
    }
}

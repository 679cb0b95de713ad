/*
 * Subscribes to GPS fixes at most about once a second, with no minimum distance. Fixes are
 * delivered on the main thread to the listener given to start(), until stop() clears it.
 */
package com.jalteren.sdk.geolocation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

/**
 * Fixes from the device's GPS provider through LocationManager.
 */
public class DeviceLocationSource implements LocationSource, android.location.LocationListener {
    private static final long MIN_TIME_MS = 1000;

    private final LocationManager locationManager;
    private final String tag;
    private LocationListener listener;

    public DeviceLocationSource(Context context, String tag) {
        // Without a location service, start and stop do nothing and getLastLocation() returns
        // null.
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.tag = tag;
    }

    @SuppressLint("MissingPermission")
    @Override
    public void start(LocationListener listener) {
        this.listener = listener;
        if (locationManager != null) {
            // A minimum distance of 0 means movement never filters fixes out; only the time gap
            // does.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MIN_TIME_MS, 0, this, Looper.getMainLooper());
        }
    }

    @Override
    public void stop() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        listener = null;
    }

    @SuppressLint("MissingPermission")
    @Override
    public Location getLastLocation() {
        return locationManager == null ? null : locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
    }

    @Override
    public void onLocationChanged(Location location) {
        // Copied to a local so that a concurrent stop() nulling the field cannot cause a null call
        // between the check and the use.
        LocationListener current = listener;
        if (current != null) {
            current.onLocationChanged(location);
        }
    }

    @Override
    public String toString() {
        return "DeviceLocationSource(" + tag + ")";
    }
}

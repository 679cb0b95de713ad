package com.jalteren.sdk.geolocation;

import android.location.Location;

/**
 * The SDK's view of the device position.
 */
public interface GeolocationController {
    /** The last fix received, or null. */
    Location getLastKnownLocation();

    /** The last fix received, or the source's own last fix, or null. */
    Location getLastLocation();

    /** Bearing of the last fix in degrees, or NaN when none is known. */
    float getBearing();

    /** Calls the listener once with the next fix (at once when a fix is known). */
    void requestLocation(LocationListener listener);
}

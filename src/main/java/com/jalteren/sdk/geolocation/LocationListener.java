/*
 * A callback interface that receives each location fix as it arrives.
 */
package com.jalteren.sdk.geolocation;

import android.location.Location;

import com.jalteren.sdk.proguard.KeepImplementations;

/**
 * Receives location fixes.
 */
@KeepImplementations
public interface LocationListener {
    void onLocationChanged(Location location);
}

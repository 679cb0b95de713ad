package com.jalteren.sdk.geolocation;

import android.location.Location;

import com.jalteren.sdk.proguard.KeepImplementations;

/**
 * Where fixes come from: started with a listener that receives each fix, stopped when done.
 */
@KeepImplementations
public interface LocationSource {
    void start(LocationListener listener);

    void stop();

    Location getLastLocation();
}

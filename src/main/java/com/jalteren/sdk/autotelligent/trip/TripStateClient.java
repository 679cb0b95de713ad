/*
 * Maps the running and driving flags of the GeolocationProvider singleton to a state code; the
 * driving flag is the one AutoTelligentController sets on each activity change.
 */
package com.jalteren.sdk.autotelligent.trip;

import android.content.Context;

import com.jalteren.sdk.GeolocationProvider;

/**
 * The state of trip detection: 0 unknown, 1 driving, 2 stationary, 3 stopping.
 */
public class TripStateClient {
    public static final int STATE_UNKNOWN = 0;
    public static final int STATE_DRIVING = 1;
    public static final int STATE_STATIONARY = 2;
    public static final int STATE_STOPPING = 3;

    public TripStateClient(Context context) {
    }

    public int getState() {
        GeolocationProvider provider = GeolocationProvider.getInstance();
        // A provider that is not running means unknown, whatever its driving flag says.
        if (!provider.isRunning()) {
            return STATE_UNKNOWN;
        }
        return provider.isDriving() ? STATE_DRIVING : STATE_STATIONARY;
    }
}

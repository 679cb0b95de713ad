/*
 * Builds geofence intents through the static factories, each carrying the geofence id and one of
 * three transition strings. It sends them with LocalBroadcastManager, so only receivers inside
 * this app's process get them.
 */
package com.jalteren.sdk.geolocation;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Tells the app, by local broadcast, that the device entered, left or stays in a geofence.
 */
public class GeofenceMessageDispatcher {
    public static final String ACTION_GEOFENCE = "com.jalteren.sdk.GEOFENCE_TRANSITION";
    public static final String EXTRA_ID = "geofence_id";
    public static final String EXTRA_TRANSITION = "geofence_transition";
    public static final String EXTRA_LOCATION = "geofence_location";
    public static final String TRANSITION_ENTER = "enter";
    public static final String TRANSITION_EXIT = "exit";
    public static final String TRANSITION_DWELL = "dwell";

    private final Context context;

    public GeofenceMessageDispatcher(Context context) {
        this.context = context;
    }

    public static Intent forEnter(String id) {
        return message(id, TRANSITION_ENTER);
    }

    public static Intent forExit(String id) {
        return message(id, TRANSITION_EXIT);
    }

    public static Intent forDwell(String id) {
        return message(id, TRANSITION_DWELL);
    }

    /**
     * All three factories share this, so receivers filter on the one action and read the
     * transition extra.
     */
    private static Intent message(String id, String transition) {
        return new Intent(ACTION_GEOFENCE).putExtra(EXTRA_ID, id).putExtra(EXTRA_TRANSITION, transition);
    }

    public void dispatch(Intent message, Location triggeringLocation) {
        // The location extra is present only when a triggering location is given, so receivers
        // must handle its absence.
        if (triggeringLocation != null) {
            message.putExtra(EXTRA_LOCATION, triggeringLocation);
        }
        // Uses the context exactly as passed to the constructor.
        LocalBroadcastManager.getInstance(context).sendBroadcast(message);
    }
}

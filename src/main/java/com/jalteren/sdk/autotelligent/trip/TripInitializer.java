package com.jalteren.sdk.autotelligent.trip;

import android.content.Context;

/**
 * Prepares trip recording: creates the trip database if it is not there yet.
 */
public class TripInitializer {
    public TripInitializer(Context context) {
        TripStore store = new TripStore(context);
        store.dbHelper.getWritableDatabase();
        store.close();
    }
}

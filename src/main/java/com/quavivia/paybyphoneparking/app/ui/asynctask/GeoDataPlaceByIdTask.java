/*
 * Looks up one place by ID and delivers the response only to the completion listener given at
 * construction. doInBackground starts the request, attaches the listener and returns null without
 * waiting for the result.
 */
package com.quavivia.paybyphoneparking.app.ui.asynctask;

import android.os.AsyncTask;
import android.support.annotation.NonNull;

import com.google.android.gms.location.places.GeoDataClient;
import com.google.android.gms.location.places.PlaceBufferResponse;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * AsyncTask to perform GeoDataClient API calls on a background thread
 */
public class GeoDataPlaceByIdTask extends AsyncTask<String, Void, Void> {

    @NonNull
    private final GeoDataClient geoDataClient;

    @NonNull
    private final OnCompleteListener<PlaceBufferResponse> completeListener;

    public GeoDataPlaceByIdTask(@NonNull final GeoDataClient aGeoDataClient,
                                @NonNull final OnCompleteListener<PlaceBufferResponse> aCompleteListener) {
        geoDataClient = aGeoDataClient;
        completeListener = aCompleteListener;
    }

    @Override
    protected Void doInBackground(String... aPlaceIds) {
        // Only the first ID is used; executing with no IDs throws ArrayIndexOutOfBoundsException.
        Task<PlaceBufferResponse> task = geoDataClient.getPlaceById(aPlaceIds[0]);
        task.addOnCompleteListener(completeListener);
        return null;
    }
}

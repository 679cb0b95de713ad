/*
 * Runs a Places autocomplete request for one query and passes the response to a caller-supplied
 * completion listener. The delegate's onPreExecute runs on the UI thread before the background
 * step. doInBackground only issues the request and attaches the listener, so the task ends before
 * predictions arrive.
 */
package com.quavivia.paybyphoneparking.app.ui.asynctask;

import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.location.places.AutocompletePredictionBufferResponse;
import com.google.android.gms.location.places.GeoDataClient;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * AsyncTask to perform GeoDataClient API calls on a background thread
 */
public class GeoDataAutocompleteSearchTask extends AsyncTask<String, Void, Void> {

    @NonNull
    private final GeoDataClient geoDataClient;

    /**
     * Passed unchanged to the prediction request, including when null.
     */
    @Nullable
    private final LatLngBounds bounds;

    @NonNull
    private final Delegate delegate;

    @NonNull
    private final OnCompleteListener<AutocompletePredictionBufferResponse> completeListener;

    public interface Delegate {

        void onPreExecute();

    }

    public GeoDataAutocompleteSearchTask(@NonNull final GeoDataClient aGeoDataClient,
                                         @Nullable final LatLngBounds aLatLngBounds,
                                         @NonNull final Delegate aDelegate,
                                         @NonNull OnCompleteListener<AutocompletePredictionBufferResponse> aCompleteListener) {
        geoDataClient = aGeoDataClient;
        bounds = aLatLngBounds;
        delegate = aDelegate;
        completeListener = aCompleteListener;
    }

    @Override
    protected Void doInBackground(String... aQueries) {
        // Only the first query is used; executing with no arguments throws
        // ArrayIndexOutOfBoundsException. The filter argument is always null.
        Task<AutocompletePredictionBufferResponse> task = geoDataClient.getAutocompletePredictions(aQueries[0], bounds, null);
        task.addOnCompleteListener(completeListener);

        // Returns at once; results reach completeListener, never onPostExecute.
        return null;
    }

    @Override
    protected void onPreExecute() {
        delegate.onPreExecute();
    }
}

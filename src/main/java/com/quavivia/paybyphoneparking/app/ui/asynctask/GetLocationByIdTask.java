/*
 * Fetches one parking location by its number in the background and passes the result to a delegate
 * on the UI thread, together with any QuaviViaException caught along the way. The lookup passes an
 * empty string as its second argument. The delegate is called from onPostExecute whether or not
 * the lookup failed.
 */
package com.quavivia.paybyphoneparking.app.ui.asynctask;

import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext;
import com.quavivia.paybyphoneparking.appservices.exceptions.QuaviViaException;
import com.quavivia.paybyphoneparking.appservices.model.entities.Location;
import com.quavivia.paybyphoneparking.appservices.services.IParkingService;
import com.quavivia.paybyphoneparking.appservices.utilities.QuaviViaLogger;

public final class GetLocationByIdTask extends AsyncTask<Void, Void, Location> {
    @NonNull private final String locationNumber;
    @NonNull private final Delegate delegate;

    /**
     * Written only in doInBackground; it stays null when the lookup succeeds.
     */
    private QuaviViaException savedException;

    public GetLocationByIdTask(@NonNull final String locationNumber, @NonNull final Delegate delegate) {
        this.locationNumber = locationNumber;
        this.delegate = delegate;
    }

    @Nullable
    @Override
    protected Location doInBackground(Void... params) {
        @Nullable Location location = null;
        try {
            final IParkingService parkingService = AndroidClientContext.INSTANCE.getParkingService();
            location = parkingService.getLocationById(locationNumber, "");
        } catch (QuaviViaException e) {
            // On a QuaviViaException the location stays null and the exception is kept; other
            // exceptions are not caught here.
            savedException = e;
            QuaviViaLogger.debugLog(e.getMessage());
        }

        return location;
    }

    @Override
    protected void onPostExecute(@Nullable final Location location) {
        // The delegate gets both values and must check the exception, because a failed lookup
        // still arrives with a null location.
        delegate.onPostExecute(location, savedException);
    }

    @FunctionalInterface
    public interface Delegate {
        void onPostExecute(@Nullable Location location, @Nullable QuaviViaException savedException);
    }
}

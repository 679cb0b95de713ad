/*
 * Loads the parking eligibilities in the background and hands them to a delegate on the UI thread,
 * never as null.
 */
package com.quavivia.paybyphoneparking.app.ui.asynctask;

import android.os.AsyncTask;
import android.support.annotation.NonNull;

import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext;
import com.quavivia.paybyphoneparking.appservices.exceptions.QuaviViaException;
import com.quavivia.paybyphoneparking.appservices.model.entities.Eligibility;
import com.quavivia.paybyphoneparking.appservices.services.IParkingService;

import java.util.ArrayList;
import java.util.List;

public class GetParkingEligibilitiesTask extends AsyncTask<Void, Void, List<Eligibility>> {
    @NonNull
    private final Delegate delegate;

    public GetParkingEligibilitiesTask(@NonNull final Delegate delegate) {
        super();

        this.delegate = delegate;
    }

    @NonNull
    @Override
    protected List<Eligibility> doInBackground(Void... params) {
        final IParkingService parkingService = AndroidClientContext.INSTANCE.getParkingService();
        List<Eligibility> parkingEligibilities = null;
        try {
            parkingEligibilities = parkingService.getParkingEligibilities();
        } catch (final QuaviViaException ex) {
            // The exception is only printed, not passed on, so the delegate cannot tell a failed
            // request from an empty result.
            ex.printStackTrace();
        }

        // A null from the service, or from a caught exception, becomes an empty list, which keeps
        // the @NonNull promise to the delegate.
        return parkingEligibilities == null ? new ArrayList<>() : parkingEligibilities;
    }

    @Override
    protected void onPostExecute(@NonNull final List<Eligibility> eligibilities) {
        delegate.onPostExecute(eligibilities);
    }

    /**
     * Called from onPostExecute on the UI thread with the list, which may be empty.
     */
    public interface Delegate {
        void onPostExecute(@NonNull final List<Eligibility> eligibilities);
    }

}

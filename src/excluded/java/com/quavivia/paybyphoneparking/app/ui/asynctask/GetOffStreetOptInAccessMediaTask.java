/*
 * Fetches the opt-in access media from the off-street gateway in the background and reports the
 * list and any QuaviViaException to a delegate on the main thread. The exception is held in a
 * field between doInBackground and onPostExecute; a missing gateway yields a null list with a null
 * error.
 */
package com.quavivia.paybyphoneparking.app.ui.asynctask;

import android.os.AsyncTask;

import com.quavivia.parking.appservices.context.IClientContext;
import com.quavivia.parking.appservices.dto.app.AccessMediaDTO;
import com.quavivia.parking.appservices.exceptions.QuaviViaException;
import com.quavivia.parking.appservices.gateways.IOffStreetGateway;

import java.util.List;

public class GetOffStreetOptInAccessMediaTask extends AsyncTask<Void, Void, List<AccessMediaDTO>> {

    private final IClientContext clientContext;
    private final Delegate delegate;
    private QuaviViaException savedException;

    public GetOffStreetOptInAccessMediaTask(IClientContext clientContext, Delegate delegate){
        this.clientContext = clientContext;
        this.delegate = delegate;
    }

    @Override
    protected List<AccessMediaDTO> doInBackground(Void... params) {
        List<AccessMediaDTO> accessMedia = null;
        IOffStreetGateway offStreetGateway = clientContext.getOffStreetService();
        if (offStreetGateway != null){
            try {
                accessMedia = offStreetGateway.getOptInAccessMedia();
            } catch (QuaviViaException e){
                savedException = e;
            }
        }

        return accessMedia;
    }

    @Override
    protected void onPostExecute(List<AccessMediaDTO> accessMedia) {
        // The list is null when no gateway exists or the call threw; check the exception to tell
        // these apart.
        delegate.onPostExecute(accessMedia, savedException);
    }

    @FunctionalInterface
    public interface Delegate {
        void onPostExecute(List<AccessMediaDTO> accessMedia, QuaviViaException exception);
    }
}

/*
 * Submits a list of access-media opt-ins to the off-street gateway in the background and reports
 * the outcome to a delegate on the main thread, passing only the exception since the task returns
 * no data. A QuaviViaException caught in doInBackground is kept in a field for onPostExecute; a
 * null exception tells the delegate there was no such failure.
 */
package com.quavivia.paybyphoneparking.app.ui.asynctask;

import android.os.AsyncTask;

import com.quavivia.parking.appservices.context.IClientContext;
import com.quavivia.parking.appservices.dto.app.AccessMediaOptInDTO;
import com.quavivia.parking.appservices.exceptions.QuaviViaException;
import com.quavivia.parking.appservices.gateways.IOffStreetGateway;

import java.util.List;

public class OffStreetApplyForAccessTask extends AsyncTask<List<AccessMediaOptInDTO>, Void, Void> {

    private final IClientContext clientContext;
    private final Delegate delegate;
    private QuaviViaException savedException;

    public OffStreetApplyForAccessTask(IClientContext clientContext, Delegate delegate) {
        this.clientContext = clientContext;
        this.delegate = delegate;
    }

    @Override
    protected Void doInBackground(List<AccessMediaOptInDTO>... lists) {
        IOffStreetGateway offStreetService = clientContext.getOffStreetService();
        // Only the first list passed to execute is used; any extra lists are ignored.
        List<AccessMediaOptInDTO> accessMediaOptInDtos = lists[0];

        // A null or empty list skips the gateway call entirely, and the delegate still runs with a
        // null exception.
        if (accessMediaOptInDtos != null && accessMediaOptInDtos.size() != 0) {
            try {
                // The gateway is not null-checked. A null gateway, or any failure other than
                // QuaviViaException, is swallowed and reported as success.
                offStreetService.applyForAccess(accessMediaOptInDtos);
            } catch (QuaviViaException e){
                savedException = e;
            } catch (Exception ignored) {}
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        delegate.onPostExecute(savedException);
    }

    @FunctionalInterface
    public interface Delegate {
        void onPostExecute(QuaviViaException exception);
    }
}

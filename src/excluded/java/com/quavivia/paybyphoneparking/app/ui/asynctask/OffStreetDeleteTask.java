/*
 * Asks the off-street gateway to delete an entry for an account identity and licence plate in the
 * background, then reports any QuaviViaException to a delegate on the main thread.
 */
package com.quavivia.paybyphoneparking.app.ui.asynctask;

import android.os.AsyncTask;

import com.quavivia.parking.appservices.context.IClientContext;
import com.quavivia.parking.appservices.exceptions.QuaviViaException;
import com.quavivia.parking.appservices.gateways.IOffStreetGateway;

public class OffStreetDeleteTask extends AsyncTask<String, Void, Void> {

    private final IClientContext clientContext;
    private final Delegate delegate;
    private QuaviViaException savedException;

    public OffStreetDeleteTask(IClientContext clientContext, Delegate delegate) {
        this.clientContext = clientContext;
        this.delegate = delegate;
    }

    @Override
    protected Void doInBackground(String... params) {
        IOffStreetGateway offStreetService = clientContext.getOffStreetService();
        // execute must be given at least two strings, account identity first and plate second;
        // fewer would throw here, outside the try.
        String accountIdentity = params[0];
        String licensePlate = params[1];

        try {
            // Any failure other than QuaviViaException, including a null gateway, is swallowed
            // and reported to the delegate as a null exception.
            offStreetService.delete(accountIdentity, licensePlate);
        } catch (QuaviViaException e) {
            savedException = e;
        } catch (Exception ignored) {
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // Runs after doInBackground, so savedException holds the value set there, or null.
        delegate.onPostExecute(savedException);
    }

    @FunctionalInterface
    public interface Delegate {
        void onPostExecute(QuaviViaException exception);
    }
}

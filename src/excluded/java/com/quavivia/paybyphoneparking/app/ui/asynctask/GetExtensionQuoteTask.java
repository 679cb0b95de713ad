/*
 * Requests a quote for extending a parking session through the client context's parking service,
 * on a background thread. The caller passes a rate option, account, session and requested
 * duration, in that order, to execute. The session and any service exception are kept in fields so
 * the UI-thread callbacks can pass them to the delegate with the quote.
 */
package com.quavivia.paybyphoneparking.app.ui.asynctask;

import android.os.AsyncTask;

import com.quavivia.parking.appservices.context.IClientContext;
import com.quavivia.parking.appservices.database.entities.core.ParkingAccount;
import com.quavivia.parking.appservices.database.entities.core.ParkingQuote;
import com.quavivia.parking.appservices.database.entities.core.ParkingSession;
import com.quavivia.parking.appservices.database.entities.core.RateOption;
import com.quavivia.parking.appservices.exceptions.QuaviViaException;
import com.quavivia.parking.appservices.utilities.ParkingDuration;
import com.quavivia.parking.appservices.utilities.QuaviViaLogger;

/**
 * Fetches an extension quote off the UI thread and hands the session, the quote and any
 * QuaviViaException to the delegate. setClientContext must be called before execute.
 */
public class GetExtensionQuoteTask extends AsyncTask<Object, Void, ParkingQuote> {
    private IClientContext clientContext;
    private final Delegate delegate;
    /**
     * Written in the background and read in onPostExecute; only QuaviViaException is stored here,
     * so other failures leave it null.
     */
    private QuaviViaException lastException;

    private ParkingDuration requestedDuration;
    /**
     * Kept as a field so onPostExecute can hand the same session back to the delegate with the
     * result.
     */
    private ParkingSession parkingSession;

    public GetExtensionQuoteTask(final Delegate delegate) {
        this.delegate = delegate;
    }

    public void setClientContext(final IClientContext clientContext) {
        this.clientContext = clientContext;
    }


    @Override
    protected ParkingQuote doInBackground(Object... params) {
        ParkingQuote createdQuote = null;
        lastException = null;

        // Expected params: rate option, parking account, parking session, requested duration
        final RateOption rateOption = (RateOption)params[0];
        final ParkingAccount parkingAccount = (ParkingAccount)params[1];

        parkingSession = (ParkingSession)params[2];
        // These casts sit outside the try, so missing or wrongly typed params throw instead of
        // reaching the delegate.
        requestedDuration = (ParkingDuration)params[3];

        try
        {
            // With no expiry time the duration object itself is sent; otherwise its start and
            // expiry times are sent as an explicit window.
            if (requestedDuration.getExpiryTime() == null) {
                createdQuote = clientContext.getParkingService().getExtensionQuoteForParkingAccount(
                        rateOption,
                        parkingAccount,
                        parkingSession,
                        requestedDuration
                );
            }
            else {
                createdQuote = clientContext.getParkingService().getExtensionQuoteForParkingAccount(
                        rateOption,
                        parkingAccount,
                        parkingSession,
                        requestedDuration.getStartTime(),
                        requestedDuration.getExpiryTime()
                );
            }
        }
        catch (QuaviViaException pbpe) {
            lastException = pbpe;
            QuaviViaLogger.debugLog(pbpe.getMessage());
        }
        catch(Exception ex) {
            // Only logged, so the delegate sees a null quote and a null exception.
            QuaviViaLogger.debugLog(ex.getMessage());
        }

        return createdQuote;
    }

    @Override
    protected void onPostExecute(ParkingQuote result) {
        // Runs on the UI thread; result is null whenever either catch ran.
        delegate.onPostExecute(parkingSession, result, lastException);
    }

    @Override
    protected void onPreExecute() {
        // Runs on the UI thread before doInBackground starts.
        delegate.onPreExecute();
    }

    //region Inner Classes, Enums, Interfaces
    public interface Delegate {
        void onPostExecute(final ParkingSession parkingSession, final ParkingQuote parkingQuote, final QuaviViaException lastException);
        void onPreExecute();
    }
    //endregion
}

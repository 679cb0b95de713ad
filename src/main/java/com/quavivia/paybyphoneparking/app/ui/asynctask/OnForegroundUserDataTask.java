/*
 * On resume of the parking sessions screen, refreshes vehicles and payment accounts for a user
 * with a cached account, saves that account back, and lets the activity react to any failure.
 * doInBackground logs the QuaviViaException and keeps it. If the screen is still in the
 * foreground, onPostExecute passes the exception to the service-level check and, unless that check
 * returns true, to the logout and upgrade checks. Parking sessions are not synced here.
 */
package com.quavivia.paybyphoneparking.app.ui.asynctask;

import android.os.AsyncTask;

import com.quavivia.paybyphoneparking.app.ui.interfaces.IParkingSessionsActivity;
import com.quavivia.paybyphoneparking.appservices.context.IClientContext;
import com.quavivia.paybyphoneparking.appservices.exceptions.QuaviViaException;
import com.quavivia.paybyphoneparking.appservices.model.entities.UserAccount;
import com.quavivia.paybyphoneparking.appservices.utilities.QuaviViaLogger;

/**
 * Used to check if the app has any model upgrades/logouts at resume
 */
public class OnForegroundUserDataTask extends AsyncTask<Void, Void, Void>
{
    /**
     * Null unless a sync step threw. It is passed to the activity checks either way.
     */
    private QuaviViaException savedException;
    private IParkingSessionsActivity parkingSessionsActivity;
    private IClientContext clientContext;

    //region Setters/Getters
    public void setParkingSessionsActivity(IParkingSessionsActivity parkingSessionsActivity) {this.parkingSessionsActivity = parkingSessionsActivity;}
    public void setClientContext(IClientContext clientContext) {this.clientContext = clientContext;}
    //endregion

    public OnForegroundUserDataTask()
    {
    }

    protected void onPreExecute()
    {
    }

    @Override
    protected Void doInBackground(Void... params)
    {
        // Skips all syncing while backgrounded, leaving savedException null for onPostExecute.
        if (!parkingSessionsActivity.isForeground())
        { return null; }

        try
        {
            UserAccount userAccount = clientContext.getUserAccountService().getUserAccount_fromLocalCache();
            if (userAccount == null)
            { return null; }

            clientContext.getUserAccountService().syncUserAccountVehiclesWithNewestVehicles();
            clientContext.getPaymentService().getPaymentAccountsFromApi();

            // The account saved is the one read from the cache, not a freshly synced copy.
            clientContext.getUserAccountService().saveOrUpdate(userAccount);
        }
        catch (QuaviViaException ex)
        {
            QuaviViaLogger.debugLog("OnForegroundUserDataTask: " + ex.getLocalizedMessage());

            savedException = ex;
        }

        return null;
    }

    protected void onProgressUpdate(Void... args)
    {
    }

    protected void onPostExecute(Void args)
    {
        if (!parkingSessionsActivity.isForeground())
        {
            QuaviViaLogger.debugLog("OnForegroundUserDataTask.onPostExecute()- ParkingSessionsActivity is backgrounded, do nothing");
            return;
        }

        // check for service level exception and return if so
        if (parkingSessionsActivity.checkForServiceLevelException(savedException))
        { return; }

        parkingSessionsActivity.checkForLogoutException(savedException);
        parkingSessionsActivity.checkForUpgradeToLatestException(savedException);
    }
}

/*
 * Runs the same full refresh as the parking-sessions sync, but with no screen reference and no
 * progress indicator. It syncs vehicles, parking sessions, recent location dates and payment
 * accounts, then saves the account. Only failure produces visible output: a minimum-API-version
 * error shows a short toast, and any other error is logged.
 */
package com.quavivia.paybyphoneparking.app.ui.asynctask;

import android.os.AsyncTask;
import android.widget.Toast;

import com.quavivia.R;
import com.quavivia.paybyphoneparking.appservices.context.IClientContext;
import com.quavivia.paybyphoneparking.appservices.exceptions.QuaviViaException;
import com.quavivia.paybyphoneparking.appservices.model.entities.UserAccount;
import com.quavivia.paybyphoneparking.appservices.utilities.QuaviViaLogger;

/**
 * Retrieve all vehicles and history for the user (this builds a local cache of our entire model)
 */
public class SyncUserDataNoModalFromAccountManagementTask extends AsyncTask<Void, Void, String>
{
    private QuaviViaException savedException;
    private UserAccount userAccount;

    private IClientContext clientContext;

    //region Setters/Getters
    public void setClientContext(IClientContext clientContext) {this.clientContext = clientContext;}
    //endregion

    public SyncUserDataNoModalFromAccountManagementTask()
    {
    }

    protected void onPreExecute()
    {
    }

    @Override
    protected String doInBackground(Void... params)
    {
        String result = null;

        try
        {
            UserAccount userDataModel = clientContext.getUserAccountService().getUserAccount_fromLocalCache();
            // With no cached account, nothing is refreshed and null is returned, so onPostExecute
            // does nothing.
            if (userDataModel == null)
            { return null; }

            clientContext.getUserAccountService().syncUserAccountVehiclesWithNewestVehicles();
            userAccount = clientContext.getParkingService().syncUserAccountParkingSessionsWithNewestSessions();
            userAccount.syncRecentLocationDates();
            clientContext.getPaymentService().getPaymentAccountsFromApi();

            clientContext.getUserAccountService().saveOrUpdate(userAccount);
        }
        catch (QuaviViaException ex)
        {
            result = ex.getMessage();
            savedException = ex;
        }
        return result;
    }

    protected void onProgressUpdate(Void... args)
    {

    }

    protected void onPostExecute(String result)
    {
        // A null result covers success, an empty cache, and an exception whose message is null.
        if (result == null)
        { return; }

        if ((savedException != null) && (savedException.getMessage().compareTo("PBPMinimumAPIVersionException") == 0))
        {
            // Duration 0 is Toast.LENGTH_SHORT. The toast shows the failure reason rather than the
            // message that matched.
            Toast.makeText(clientContext.getClientContext(), "Sync failed: " + savedException.getFailureReason(), 0).show();
        }
        else
        {
            QuaviViaLogger.debugLog("Syncing: " + clientContext.getClientContext().getResources().getString(R.string.parking_session_activity_synchronization_failed) + result);
        }
    }
}

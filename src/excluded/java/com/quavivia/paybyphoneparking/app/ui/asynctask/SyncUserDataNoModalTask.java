/*
 * Refreshes the cached user account in the background, with no progress indicator, while the
 * parking sessions screen is in the foreground. It syncs vehicles, parking sessions, recent
 * location dates and payment accounts, then saves the account. doInBackground reports a failure as
 * the exception's message and keeps the exception in savedException. onPostExecute sends that
 * exception through the activity's service-level, logout and upgrade checks, then hands the active
 * sessions to the fragment. Both callbacks stop early if the screen is no longer in the
 * foreground.
 */
package com.quavivia.paybyphoneparking.app.ui.asynctask;

import android.os.AsyncTask;

import com.quavivia.R;
import com.quavivia.paybyphoneparking.app.ui.interfaces.IParkingSessionsActivity;
import com.quavivia.paybyphoneparking.appservices.context.IClientContext;
import com.quavivia.paybyphoneparking.appservices.exceptions.QuaviViaException;
import com.quavivia.paybyphoneparking.appservices.model.entities.UserAccount;
import com.quavivia.paybyphoneparking.appservices.utilities.QuaviViaLogger;

/*
Retrieve all user data (this builds a local cache of our entire model) while the parking
sessions screen is in the foreground, then pass the active sessions to it.
 */
public class SyncUserDataNoModalTask extends AsyncTask<Void, Void, String>
{
    private QuaviViaException savedException;
    /**
     * Set only once the parking session sync returns. A failure in the cache read or the vehicle
     * sync leaves it null, so onPostExecute ends after the exception checks.
     */
    private UserAccount userAccount;

    private IParkingSessionsActivity parkingSessionsActivity;
    private IClientContext clientContext;

    //region Setters/Getters
    public void setParkingSessionsActivity(IParkingSessionsActivity parkingSessionsActivity) {this.parkingSessionsActivity = parkingSessionsActivity;}
    public void setClientContext(IClientContext clientContext) {this.clientContext = clientContext;}
    //endregion

    public SyncUserDataNoModalTask()
    {
    }

    protected void onPreExecute()
    {
    }

    @Override
    protected String doInBackground(Void... params)
    {
        // Returns null with no fields set, so onPostExecute gets no further than the userAccount
        // null check.
        if (!parkingSessionsActivity.isForeground())
        { return null; }

        String result = null;

        try
        {
            UserAccount userDataModel = clientContext.getUserAccountService().getUserAccount_fromLocalCache();

            if (userDataModel == null)
            { return null; }

            clientContext.getUserAccountService().syncUserAccountVehiclesWithNewestVehicles();
            // The returned account replaces the cached one read above. For example, if
            // getPaymentAccountsFromApi then throws, userAccount is already set and onPostExecute
            // still passes along its active sessions.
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
        if (!parkingSessionsActivity.isForeground())
        {
            QuaviViaLogger.debugLog("SyncUserDataNoModalTask.onPostExecute()- ParkingSessionsActivity is backgrounded, do nothing");
            return;
        }

        // check for service level exception and return if so
        if (parkingSessionsActivity.checkForServiceLevelException(savedException))
        { return; }

        parkingSessionsActivity.checkForLogoutException(savedException);
        parkingSessionsActivity.checkForUpgradeToLatestException(savedException);

        // it is not problem with service level, just a situation where we don't have a userDataCache, not good
        if (userAccount == null)
        { return; }

        if (result != null)
        {
            // A minimum-API-version failure stops the periodic refresh of active sessions. Any
            // other failure is only logged, and the sessions are still passed on.
            if ((savedException != null) && (savedException.getMessage().compareTo("PBPMinimumAPIVersionException") == 0))
            {
                parkingSessionsActivity.stopActiveParkingSessionsRefreshTimer();
            }
            else
            {
                QuaviViaLogger.debugLog("Syncing: " + clientContext.getClientContext().getResources().getString(R.string.parking_session_activity_synchronization_failed) + result);
            }
        }

        //Pass the refreshed active ParkingSessions to the fragment
        if (!parkingSessionsActivity.isDestroyed())
        {
            parkingSessionsActivity.passActiveParkingSessionsToFragment(userAccount.activeParkingSessions());
        }
    }
}

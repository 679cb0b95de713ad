/*
 * Refreshes the cached account on the parking sessions screen with a progress indicator. It syncs
 * parking sessions, recent location dates and payment accounts, then saves the account.
 * onPreExecute shows progress; onPostExecute hides it and then passes any saved exception to the
 * activity's service-level, logout and upgrade checks. A clean run records that the initial user
 * data sync has completed for the account id; a minimum-API-version failure stops the active
 * sessions refresh timer; other failures are logged. Vehicles are not synced here.
 */
package com.quavivia.paybyphoneparking.app.ui.asynctask;

import android.os.AsyncTask;

import com.quavivia.R;
import com.quavivia.paybyphoneparking.app.ui.interfaces.IParkingSessionsActivity;
import com.quavivia.paybyphoneparking.appservices.context.IClientContext;
import com.quavivia.paybyphoneparking.appservices.exceptions.QuaviViaException;
import com.quavivia.paybyphoneparking.appservices.model.entities.UserAccount;
import com.quavivia.paybyphoneparking.appservices.repositories.IUserDefaultsRepository;
import com.quavivia.paybyphoneparking.appservices.utilities.QuaviViaLogger;

public class SyncUserDataTask extends AsyncTask<Void, Void, String>
{
    private QuaviViaException savedException;
    private UserAccount userAccount;

    private IParkingSessionsActivity parkingSessionsActivity;
    private IClientContext clientContext;

    //region Setters/Getters
    public void setParkingSessionsActivity(IParkingSessionsActivity parkingSessionsActivity) {this.parkingSessionsActivity = parkingSessionsActivity;}
    public void setClientContext(IClientContext clientContext) {this.clientContext = clientContext;}
    //endregion

    public SyncUserDataTask()
    {
    }

    protected void onPreExecute()
    {
        parkingSessionsActivity.showProgress();
    }

    @Override
    protected String doInBackground(Void... params)
    {
        String result = null;

        try
        {
            // Holds the cached account until the session sync replaces it. If that sync throws,
            // userAccount stays non-null and onPostExecute takes the failure branch instead of
            // returning early.
            userAccount = clientContext.getUserAccountService().getUserAccount_fromLocalCache();
            if (userAccount == null)
            { return null; }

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
        // Hidden before any early return, so the indicator shown in onPreExecute is always
        // removed.
        parkingSessionsActivity.hideProgress();

        // check for service level exception and return if so
        if (parkingSessionsActivity.checkForServiceLevelException(savedException))
        { return; }

        parkingSessionsActivity.checkForLogoutException(savedException);
        parkingSessionsActivity.checkForUpgradeToLatestException(savedException);

        // it is not problem with service level, just a situation where we don't have a userDataCache, not good
        if (userAccount == null)
        { return; }

        IUserDefaultsRepository userDefaultsRepository = clientContext.getUserDefaultsRepository();

        if (result == null)
        {
            // Stored only when doInBackground finished with a null result and the cache held an
            // account.
            userDefaultsRepository.storeInitialUserDataSyncCompleted(userAccount.getUserAccountId());
        }
        else
        {
            if ((savedException != null) && (savedException.getMessage().compareTo("PBPMinimumAPIVersionException") == 0))
            {
                parkingSessionsActivity.stopActiveParkingSessionsRefreshTimer();
            }
            else
            {
                QuaviViaLogger.debugLog("Syncing: " + clientContext.getClientContext().getResources().getString(R.string.parking_session_activity_synchronization_failed) + result);
            }
        }
    }
}

/*
 * Looks up parking locations by an advertised NFC location number in the background, loading the
 * cached user account alongside, and hands locations, account and any QuaviViaException to an
 * optional callback on the main thread. Callers set the client context before execute and pass the
 * number as the first parameter. The account and the exception are kept in fields between
 * doInBackground and onPostExecute.
 */
package com.quavivia.paybyphoneparking.app.ui.asynctask;

import android.os.AsyncTask;

import com.quavivia.parking.appservices.context.IClientContext;
import com.quavivia.parking.appservices.database.entities.core.Location;
import com.quavivia.parking.appservices.database.entities.core.UserAccount;
import com.quavivia.parking.appservices.exceptions.QuaviViaException;
import com.quavivia.parking.appservices.utilities.QuaviViaLogger;

import java.util.List;

public class SearchByAdvertisedNfcLocationTask extends AsyncTask<String, Void, List<Location>> {
    private IClientContext clientContext;
    private IActivityCallback activityCallback;
    private UserAccount userAccount;
    private String nfcLocationNumber;

    private QuaviViaException savedException;

    public interface IActivityCallback {
        void onPostExecute(List<Location> locations, UserAccount userAccount, QuaviViaException exception);
        void onPreExecute();
    }

    public void setActivityCallback(IActivityCallback callback){ activityCallback = callback; }
    public void setClientContext(IClientContext clientContext){
        this.clientContext = clientContext;
    }

    @Override
    protected List<Location> doInBackground(String... params) {
        String nfcLocationNumber = params[0];
        List<Location> locations = null;
        this.nfcLocationNumber = params[0];
        savedException = null;

        try {
            // The account is read before the search, so a failing search still leaves the account
            // for the callback, while a failing account read skips the search.
            userAccount = clientContext.getUserAccountService().getUserAccount_fromLocalCache();
            locations = clientContext.getParkingService().searchForLocationsByAdvertisedNfcLocation(nfcLocationNumber);
        } catch (QuaviViaException e) {
            QuaviViaLogger.debugLog("Failed to get location: " + e.getMessage());
            savedException = e;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return locations;
    }

    @Override
    protected void onPostExecute(List<Location> locations) {
        if (activityCallback != null) {
            activityCallback.onPostExecute(locations, userAccount, savedException);
        }
    }

    @Override
    protected void onPreExecute(){
        if (activityCallback != null) {
            activityCallback.onPreExecute();
        }
    }
}

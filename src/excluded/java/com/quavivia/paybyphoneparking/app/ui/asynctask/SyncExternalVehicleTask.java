/*
 * Syncs the account's externally sourced vehicles and then fetches them for the account's
 * authentication provider in the background, passing the list and any failure to optional
 * callbacks on the main thread. setCallbacks must supply the client context before execute, and
 * the user account is the first parameter. On failure the result is an empty list, not null, with
 * the exception stored in a field that onPostExecute reads.
 */
package com.quavivia.paybyphoneparking.app.ui.asynctask;

import android.os.AsyncTask;

import com.quavivia.parking.appservices.context.IClientContext;
import com.quavivia.parking.appservices.database.entities.core.UserAccount;
import com.quavivia.parking.appservices.dto.app.ExternalVehicleDTO;
import com.quavivia.parking.appservices.exceptions.QuaviViaException;
import com.quavivia.parking.appservices.utilities.QuaviViaLogger;

import java.util.ArrayList;
import java.util.List;

@Deprecated (since="VW's WePark has not been used for a long time, just remove this but not for a hot fix")
public class SyncExternalVehicleTask extends AsyncTask<UserAccount, Void, List<ExternalVehicleDTO>> {


    // Holds any failure, not only QuaviViaException, so callers receive the raw exception type.
    private Exception savedException;

    private MainThreadExecutionCallbacks mainThreadExecutionCallbacks;
    private IClientContext clientContext;

    public interface MainThreadExecutionCallbacks {
        void onPreExecute();
        void onPostExecute(List<ExternalVehicleDTO> result, Exception exception);
    }

    public void setCallbacks(IClientContext clientContext, MainThreadExecutionCallbacks callbacks){
        this.clientContext = clientContext;
        mainThreadExecutionCallbacks = callbacks;
    }

    @Override
    protected List<ExternalVehicleDTO> doInBackground(UserAccount... params) {
        try
        {
            UserAccount userAccount = params[0];
            // The sync runs first so the following read returns vehicles after the refresh; if it
            // throws, the read is skipped.
            clientContext.getUserAccountService().syncExternalVehicles();
            // A missing profile or provider throws inside the try and is reported like any other
            // failure.
            return clientContext.getUserAccountService().getVehiclesFromExternalSource(userAccount.getUserProfile().getAuthenticationProvider().toString());
        }
        catch (QuaviViaException e) {
            savedException = e;
            QuaviViaLogger.debugLog(e.getLocalizedMessage());
        }
        catch (Exception e) {
            savedException = e;
            QuaviViaLogger.debugLog(e.getLocalizedMessage());
        }

        // Reached only after a caught failure, giving callbacks an empty list rather than null.
        return new ArrayList<>();
    }

    @Override
    protected void onPostExecute(List<ExternalVehicleDTO> results) {
        if (mainThreadExecutionCallbacks != null) {
           mainThreadExecutionCallbacks.onPostExecute(results, savedException);
       }
    }


    //this method executes in the UI thread
    @Override
    protected void onPreExecute(){
        if (mainThreadExecutionCallbacks != null) {
            mainThreadExecutionCallbacks.onPreExecute();
        }
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        // Do nothing
    }
}

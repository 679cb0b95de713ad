/*
 * Retrieves rate options for a parking location in the background, first pointing the intended
 * parking session at the cached account's vehicle for the given plate, then reporting the options
 * and any QuaviViaException to an optional callback on the main thread. Callers must set the
 * client context before execute and pass the location, the plate and optionally a start date as
 * parameters. The exception lives in a field shared between the background step and onPostExecute.
 */
package com.quavivia.paybyphoneparking.app.ui.asynctask;

import android.os.AsyncTask;

import com.quavivia.parking.appservices.context.IClientContext;
import com.quavivia.parking.appservices.database.entities.core.Location;
import com.quavivia.parking.appservices.database.entities.core.RateOption;
import com.quavivia.parking.appservices.database.entities.core.UserAccount;
import com.quavivia.parking.appservices.database.entities.core.Vehicle;
import com.quavivia.parking.appservices.exceptions.QuaviViaException;
import com.quavivia.parking.appservices.utilities.QuaviViaLogger;

import java.util.Date;
import java.util.List;

public class GetRateOptionsTask extends AsyncTask<Object, Void, List<RateOption>> {
    private IClientContext clientContext;
    private IActivityCallback activityCallback;
    private Location location;

    /**
     * Cleared at the start of each background run; only QuaviViaException is kept here.
     */
    private QuaviViaException savedException;

    public GetRateOptionsTask(){
    }


    public interface IActivityCallback {
        void onPostExecute(List<RateOption> rateOptions, QuaviViaException exception);

        void onPreExecute();
    }

    public void setActivityCallback(IActivityCallback activityCallback){
        this.activityCallback = activityCallback;
    }
    public void setClientContext(IClientContext clientContext){
        this.clientContext = clientContext;
    }

    @Override
    protected List<RateOption> doInBackground(Object... params) {
        List<RateOption> rateOptions = null;
        savedException = null;
        location = (com.quavivia.parking.appservices.database.entities.core.Location)params[0];
        // A null plate becomes an empty string, which is what the vehicle lookup and the rate
        // query then receive.
        String licensePlateRegistration = params[1] == null ? "" : (String)params[1];
        Date startDateUTC = null;
        // The third parameter is optional; with only two parameters the query runs without a start
        // date.
        if (params.length > 2) {
            startDateUTC = (Date) params[2];
        }

        try {
            UserAccount userAccount = clientContext.getUserAccountService().getUserAccount_fromLocalCache();

            // Without a cached account the task ends early with null options and no exception.
            if (userAccount == null) return null;
            if (licensePlateRegistration != null) {
                Vehicle vehicle = userAccount.vehicleForLicensePlate(licensePlateRegistration);

                // When no vehicle matches the plate, the intended session's vehicle is left
                // unchanged by this task.
                if (vehicle != null) {
                    clientContext.getParkingService().updateIntendedParkingSessionVehicle(vehicle);
                }
            }

            if (startDateUTC != null) {
                rateOptions = clientContext.getParkingService().retrieveRateOptionsByLocation(location, licensePlateRegistration, startDateUTC);
            }
            else {
                rateOptions = clientContext.getParkingService().retrieveRateOptionsByLocation(location, licensePlateRegistration);
            }
        } catch (QuaviViaException e) {
            savedException = e;

            QuaviViaLogger.debugLog(e.getMessage());
        } catch (Exception e) {
            QuaviViaLogger.debugLog(e.getMessage());
        }

        return rateOptions;
    }

    @Override
    protected void onPostExecute(List<RateOption> rateOptions) {
        if (activityCallback != null) {
            activityCallback.onPostExecute(rateOptions, savedException);
        }
    }

    @Override
    protected void onPreExecute(){
        if (activityCallback != null) {
            activityCallback.onPreExecute();
        }
    }
}

/*
 * Runs the intended-session update on a worker thread and reports the outcome to an optional
 * callback. The caller sets the callback and the client context, then executes with four
 * positional parameters: a Location, a plate String, an AddVehicleCalledFromEnum and a
 * UserAccount. doInBackground stores these in fields so that onPostExecute can echo them back to
 * the callback with the session and the saved exception. Only a QuaviViaException is passed to the
 * callback; any other failure shows up only as a null session.
 */
package com.quavivia.paybyphoneparking.app.ui.asynctask;

import android.os.AsyncTask;

import com.quavivia.parking.appservices.context.AndroidClientContext;
import com.quavivia.parking.appservices.context.IClientContext;
import com.quavivia.parking.appservices.database.entities.core.Location;
import com.quavivia.parking.appservices.database.entities.core.ParkingSession;
import com.quavivia.parking.appservices.database.entities.core.UserAccount;
import com.quavivia.parking.appservices.database.entities.core.Vehicle;
import com.quavivia.parking.appservices.enumerations.AddVehicleCalledFromEnum;
import com.quavivia.parking.appservices.exceptions.QuaviViaException;
import com.quavivia.parking.appservices.services.IParkingServiceKt;
import com.quavivia.parking.appservices.utilities.QuaviViaLogger;

/**
 * Builds or updates the intended parking session for a location on a background thread, then
 * attaches the vehicle matching the plate. The result and any QuaviViaException are handed to
 * the callback on the main thread.
 */
public class CreateOrUpdateIntendedParkingSessionTask extends AsyncTask<Object, Void, ParkingSession> {
    private IClientContext clientContext;
    private IActivityCallback activityCallback;
    private String licensePlate;
    private UserAccount userAccount;
    private Location currentLocation;
    /**
     * Set only for a QuaviViaException. Any other exception is just logged, so the callback then
     * gets a null session with a null exception.
     */
    private QuaviViaException savedException;
    private AddVehicleCalledFromEnum addVehicleCalledFromEnum;

    public void setActivityCallback(IActivityCallback activityCallback) {
        this.activityCallback = activityCallback;
    }

    /**
     * This must be set before execute, because doInBackground dereferences it without a null
     * check.
     */
    public void setClientContext(IClientContext clientContext) { this.clientContext = clientContext; }

    @Override
    protected ParkingSession doInBackground(Object... params) {
        // The casts run outside the try, so a wrong type or order in params throws
        // ClassCastException instead of being reported to the callback.
        currentLocation = (Location)params[0];
        licensePlate = (String)params[1];
        addVehicleCalledFromEnum = (AddVehicleCalledFromEnum)params[2];
        userAccount = (UserAccount)params[3];
        ParkingSession intendedParkingSession = null;
        savedException = null;

        try {
            IParkingServiceKt.createOrUpdateIntendedParkingSessionForLocationBlocking(this.clientContext.getParkingService(), currentLocation);

            // Try and find the Vehicle that matches the License Plate
            if (licensePlate != null) {
                // The lookup uses the passed-in account. If no vehicle matches the plate, the
                // session is left without a vehicle and no error is raised.
                Vehicle vehicle = userAccount.vehicleForLicensePlate(licensePlate);
                if (vehicle != null) {
                    // Update the Intended Parking Session with the Add Vehicle information
                    IParkingServiceKt.updateIntendedParkingSessionVehicleBlocking(this.clientContext.getParkingService(), vehicle);
                }
            }

            // The account is re-read from the local cache after the service writes, replacing the
            // caller's copy, so the returned session reflects those updates.
            userAccount = AndroidClientContext.INSTANCE.getUserAccountService().getUserAccount_fromLocalCache();
            intendedParkingSession = userAccount.getIntendedParkingSession();
        } catch (QuaviViaException quaviViaException) {
            savedException = quaviViaException;
            QuaviViaLogger.debugLog(quaviViaException.getMessage());
        } catch (Exception ex) {
            QuaviViaLogger.debugLog(ex.getMessage());
        }

        return intendedParkingSession;
    }

    @Override
    protected void onPostExecute(ParkingSession intendedParkingSession) {
        // With no callback set, the result and the saved exception are dropped.
        if (activityCallback != null) {
            activityCallback.onPostExecute(intendedParkingSession, currentLocation, licensePlate, addVehicleCalledFromEnum, savedException);
        }
    }

    @Override
    protected void onPreExecute() {
        if (activityCallback != null) {
            activityCallback.onPreExecute();
        }
    }

    public interface IActivityCallback {
        void onPreExecute();
        void onPostExecute(ParkingSession intendedParkingSession, Location currentLocation, String licensePlate, AddVehicleCalledFromEnum addVehicleCalledFromEnum, QuaviViaException savedException);
    }
}

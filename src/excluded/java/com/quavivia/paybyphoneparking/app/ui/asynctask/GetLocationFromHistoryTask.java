/*
 * Prepares a parking session for a location chosen from history. In the background it picks a
 * vehicle, creates the intended parking session and loads rate options. On the UI thread it then
 * either asks for a vehicle or hands the rates to the activity and navigates. The location
 * actually used is the activity's selected location; the parameter only gates the work and is
 * returned as the result. Both setters must be called before execute, and a QuaviViaException from
 * either phase is kept in savedException.
 */
package com.quavivia.paybyphoneparking.app.ui.asynctask;

import android.os.AsyncTask;

import com.quavivia.R;
import com.quavivia.paybyphoneparking.app.ui.interfaces.INewParkingActivity;
import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext;
import com.quavivia.paybyphoneparking.appservices.context.IClientContext;
import com.quavivia.paybyphoneparking.appservices.enumerations.AddVehicleCalledFromEnum;
import com.quavivia.paybyphoneparking.appservices.enumerations.MaxStayStatusEnum;
import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsEventEnum;
import com.quavivia.paybyphoneparking.appservices.exceptions.QuaviViaException;
import com.quavivia.paybyphoneparking.appservices.model.entities.Location;
import com.quavivia.paybyphoneparking.appservices.model.entities.RateOption;
import com.quavivia.paybyphoneparking.appservices.model.entities.UserAccount;
import com.quavivia.paybyphoneparking.appservices.model.entities.Vehicle;
import com.quavivia.paybyphoneparking.appservices.services.IParkingService;
import com.quavivia.paybyphoneparking.appservices.utilities.QuaviViaLogger;

import java.util.List;

public class GetLocationFromHistoryTask extends AsyncTask<Location, Void, Location> {
    private QuaviViaException savedException;

    private INewParkingActivity newParkingActivity;
    private IClientContext clientContext;

    /**
     * Written in doInBackground and handed to the activity in onPostExecute; it stays null when
     * the background step returned early or the rate lookup threw.
     */
    private List<RateOption> rateOptionList;

    public void setNewParkingActivity(INewParkingActivity newParkingActivity) {
        this.newParkingActivity = newParkingActivity;
    }

    public void setClientContext(IClientContext clientContext) {
        this.clientContext = clientContext;
    }

    @Override
    protected Location doInBackground(Location... params) {

        // A null result here, or a null cached account below, makes onPostExecute skip navigation,
        // though its vehicle and rate steps still run.
        if (newParkingActivity.isDestroyed())
            return null;

        Location selectedLocation = params[0];
        try {
            clientContext.getAnalyticsService().sendAnalytics(MetricsEventEnum.MetricsEvent_Flow_Choose_Location_From_History);
            if (selectedLocation != null) {
                UserAccount userAccount = AndroidClientContext.INSTANCE.getUserAccountService().getUserAccount_fromLocalCache();
                if (userAccount == null)
                    return null;

                Vehicle vehicle = null;
                // if location is plate based use first vehicle
                if (newParkingActivity.getSelectedLocationFromActivity().isPlateBased() && userAccount.vehiclesSortedByLastActivity().size() >= 1) {
                    List<Vehicle> vehicles = userAccount.vehiclesSortedByLastActivity();
                    if (vehicles != null && vehicles.size() > 0)
                        vehicle = userAccount.vehiclesSortedByLastActivity().get(0);
                }

                IParkingService parkingService = clientContext.getParkingService();

                // set intended parking session
                parkingService.createOrUpdateIntendedParkingSessionForLocation(newParkingActivity.getSelectedLocationFromActivity());
                parkingService.updateIntendedParkingSessionVehicle(vehicle);
                // Copies the account's intended session to the activity; the plate for the rate
                // lookup is read back from it and is null when no vehicle is set.
                newParkingActivity.setIntendedParkingSessionForActivity(userAccount.getIntendedParkingSession());

                Vehicle v = newParkingActivity.getIntendedParkingSessionFromActivity().getVehicle();
                String licensePlateForRateLookup = v != null ? v.getLicensePlate() : null;

                // get the location rate options
                rateOptionList = parkingService.retrieveRateOptionsByLocation(newParkingActivity.getSelectedLocationFromActivity(), licensePlateForRateLookup);
            }
        } catch (QuaviViaException e) {
            savedException = e;
            QuaviViaLogger.debugLog("Failed to get location: " + e.getMessage());
        }

        // The location is returned even after a caught QuaviViaException, so onPostExecute still
        // reaches navigation with the error saved.
        return selectedLocation;
    }

    @Override
    protected void onPreExecute() {

        if (newParkingActivity.isDestroyed())
            return;

        String progressMessage = clientContext.getClientContext().getString(R.string.pbp_progress_text_location);
        newParkingActivity.ShowProgress(progressMessage);

        // Cleared again in onPostExecute, unless the activity is destroyed by then.
        newParkingActivity.setIsBusyDoingAsyncCall(true);
        return;
    }

    @Override
    protected void onPostExecute(Location sessionLocation) {

        if (newParkingActivity.isDestroyed())
            return;

        newParkingActivity.setIsBusyDoingAsyncCall(false);
        newParkingActivity.HideProgress();

        // A plate-based location with no vehicle on the intended session sends the user to add one
        // and skips passing rate options to the activity.
        if (newParkingActivity.getSelectedLocationFromActivity().isPlateBased() && newParkingActivity.getIntendedParkingSessionFromActivity().getVehicle() == null) {
            newParkingActivity.OnShowAddVehicle(AddVehicleCalledFromEnum.CalledFromChooseLocation);
        }
        else {
            try {
                clientContext.getParkingService().updateIntendedParkingSessionVehicle(newParkingActivity.getIntendedParkingSessionFromActivity().getVehicle());
                // Passes rateOptionList as it is, even when it is null.
                newParkingActivity.setRateOptionsForActivity(rateOptionList, null);
            } catch (QuaviViaException ex2) {
                savedException = ex2;
            }
        }

        // Only an exact QuaviViaException goes through these checks, and a service-level one
        // ends the task here.
        if (savedException != null && savedException.getClass().getSimpleName().compareTo("QuaviViaException") == 0) {
            // A service-level exception ends the task here; otherwise both checks run and the
            // navigation below still follows.
            if (newParkingActivity.checkForServiceLevelException(savedException))
                return;

            newParkingActivity.checkForException(savedException);
            newParkingActivity.checkForUpgradeToLatestException(savedException);
        }

        if (sessionLocation != null) {
            // These are the activity's options, which may be older ones when the add-vehicle
            // branch ran instead of setting them.
            if (newParkingActivity.getRateOptionsFromActivity() != null) {
                if (newParkingActivity.getRateOptionsFromActivity().size() > 0) {
                    // Only the first rate option decides. When it disallows parking, the
                    // no-parking modal appears and the completed event is not sent.
                    MaxStayStatusEnum maxStayStatusEnum = MaxStayStatusEnum.fromString(newParkingActivity.getRateOptionsFromActivity().get(0).getMaxStayStatus());
                    if (maxStayStatusEnum == MaxStayStatusEnum.MaxStayStatus_ParkingNotAllowed) {
                        clientContext.getAnalyticsService().sendAnalytics(MetricsEventEnum.MetricsEvent_Flow_No_Parking_Allowed_Location);
                        newParkingActivity.OnShowNoParkingModal(newParkingActivity.getRateOptionsFromActivity().get(0), false);
                        return;
                    }
                    else
                        newParkingActivity.navigateToChooseDuration(newParkingActivity.getRateOptionsFromActivity());
                }
                else {
                    // An empty list also shows the no-parking modal, with no rate option, and is
                    // still counted as completed.
                    newParkingActivity.OnShowNoParkingModal(null, false);
                }

                clientContext.getAnalyticsService().sendAnalytics(MetricsEventEnum.MetricsEvent_Flow_Choose_Location_Completed);
            }
            else {
                // With no rate options and no saved exception, nothing is shown.
                if (savedException != null) {
                    String errorTitle = clientContext.getClientContext().getString(R.string.PBP_Error);
                    newParkingActivity.GenericSingleButtonPopupShowModal(errorTitle, savedException.getMessage());
                }
            }
        }

        return;
    }
}

/*
 * Reads the active parking sessions from the locally cached user account on a worker thread and
 * hands them to the parking-sessions screen on the main thread. Both setters must be called before
 * execute, because neither field is null-checked. After delivering the list, the screen may show
 * the app-store rating popup if the list is non-empty and the fragment is available.
 */
package com.quavivia.paybyphoneparking.app.ui.asynctask;

import android.os.AsyncTask;

import com.quavivia.parking.appservices.context.IClientContext;
import com.quavivia.parking.appservices.database.entities.core.ParkingSession;
import com.quavivia.parking.appservices.database.entities.core.UserAccount;
import com.quavivia.parking.appservices.utilities.DebugUtils;
import com.quavivia.parking.appservices.utilities.QuaviViaLogger;
import com.quavivia.paybyphoneparking.app.ui.interfaces.IParkingSessionsActivity;

import java.util.ArrayList;
import java.util.List;

public class GetActiveParkingSessionsTask extends AsyncTask<Void, Void, List<ParkingSession>> {
    IClientContext clientContext;
    IParkingSessionsActivity parkingSessionsActivity;

    public void setParkingSessionsActivity(IParkingSessionsActivity activity) {
        parkingSessionsActivity = activity;
    }

    public void setClientContext(IClientContext context) { this.clientContext = context; }

    @Override
    protected List<ParkingSession> doInBackground(Void... params) {
        // An empty list is returned when there is no cached account, so the no-account case yields
        // an empty list instead of null.
        List<ParkingSession> activeParkingSessions = new ArrayList<>();
        UserAccount userAccount = clientContext.getUserAccountService().getUserAccount_fromLocalCache();
        if (userAccount == null) {
            return activeParkingSessions;
        }
        activeParkingSessions = userAccount.activeParkingSessions();
        // Duplicates are only logged. The list is returned unchanged.
        if (DebugUtils.INSTANCE.containsDuplicateParkingSessions(activeParkingSessions,"GetActiveParkingSessionsTask")) {
            QuaviViaLogger.debugLog("activeParkingSessions contains duplicates ");
        }
        return activeParkingSessions;
    }

    @Override
    protected void onPostExecute(List<ParkingSession> activeParkingSessions) {
        // The progress indicator is hidden before the destroyed check, so it is cleared even when
        // the screen has gone away.
        parkingSessionsActivity.hideProgress();

        // don't do anything if the activity has died
        if (parkingSessionsActivity.isDestroyed())
            return;

        // pass the sessions on to the fragment
        parkingSessionsActivity.passActiveParkingSessionsToFragment(activeParkingSessions);

        // Display AppStoreRating dialog
        if ((!activeParkingSessions.isEmpty())
                && (parkingSessionsActivity.isActiveParkingSessionsFragmentAvailable())) {
            // If the user's account has active parking sessions (Current ParkingSessions), and UI is available, then verify and display App Store Rating
            parkingSessionsActivity.displayAppStoreRatingPopupWhenConditionsMet();
        }
    }
}

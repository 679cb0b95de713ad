/*
 * Every callback and lifecycle call is synchronized on the controller, so the driving flag, open
 * trip id and last fix always change together. start must run before callbacks have any effect;
 * until then, and again after shutdown, fixes and activity changes are dropped. The last fix seen
 * is reused as the first point of a new trip and as the terminal at both ends of it.
 */
package com.jalteren.sdk.autotelligent;

import android.content.Context;
import android.location.Location;

import com.jalteren.sdk.GeolocationProvider;
import com.jalteren.sdk.Shutdownable;
import com.jalteren.sdk.activityrecognition.ActivityRecognitionController;
import com.jalteren.sdk.autotelligent.terminals.TerminalDetectionStore;
import com.jalteren.sdk.autotelligent.trip.TripStore;
import com.jalteren.sdk.geolocation.LocationListener;

/**
 * Follows the user's activity and position: while activity recognition reports driving, the user
 * counts as driving and each fix is recorded into the current trip; every fix goes into the place
 * history, with the fixes where a drive started and ended marked as terminals. The trip and
 * terminal sync tasks upload what is recorded.
 */
public class AutoTelligentController implements LocationListener, ActivityRecognitionController.ActivityChangeListener, Shutdownable {
    private final Context context;
    private TripStore tripStore;
    private TerminalDetectionStore terminalStore;
    private boolean driving;
    /**
     * -1 means no trip is open; a failed insert in startTrip also yields -1, so such a trip
     * receives no points.
     */
    private long tripId = -1;
    private Location lastLocation;

    public AutoTelligentController(Context context) {
        this.context = context.getApplicationContext();
    }

    public synchronized void start() {
        // Calling start again while the stores are open does nothing.
        if (tripStore == null) {
            tripStore = new TripStore(context);
            terminalStore = new TerminalDetectionStore(context);
        }
    }

    @Override
    public synchronized void shutdown() {
        if (tripStore != null) {
            // An open trip is given the shutdown time as its end, so it is read back as an ended
            // trip rather than waiting unended until it goes stale.
            if (tripId >= 0) {
                tripStore.endTrip(tripId, System.currentTimeMillis());
                tripId = -1;
            }
            tripStore.close();
            terminalStore.close();
            tripStore = null;
            terminalStore = null;
        }
    }

    public synchronized boolean isDriving() {
        return driving;
    }

    @Override
    public synchronized void onLocationChanged(Location location) {
        // Ignored before start and after shutdown.
        if (tripStore == null) {
            return;
        }
        lastLocation = location;
        // Each fix is logged as an ordinary place; because the store keys rows by fix time, adding
        // the same fix later as a terminal replaces this row.
        terminalStore.addLocation(location, false);
        if (driving && tripId >= 0) {
            tripStore.addLocation(tripId, location);
        }
    }

    @Override
    public synchronized void onActivityChanged(int event) {
        if (tripStore == null) {
            return;
        }
        boolean nowDriving = event == ActivityRecognitionController.ACTIVITY_DRIVING;
        long now = System.currentTimeMillis();
        // Only the switch into driving opens a trip, e.g. two driving events in a row open one
        // trip, not two.
        if (nowDriving && !driving) {
            tripId = tripStore.startTrip(now);
            if (lastLocation != null) {
                terminalStore.addLocation(lastLocation, true);
                tripStore.addLocation(tripId, lastLocation);
            }
        } else if (!nowDriving && driving && tripId >= 0) {
            tripStore.endTrip(tripId, now);
            tripId = -1;
            if (lastLocation != null) {
                terminalStore.addLocation(lastLocation, true);
            }
        }
        driving = nowDriving;
        // The provider is told on every event, even when the state did not change.
        GeolocationProvider.getInstance().setDriving(nowDriving);
    }
}

package com.jalteren.sdk.autotelligent;

import android.content.Context;
import android.location.Location;

import com.jalteren.sdk.GeolocationProvider;
import com.jalteren.sdk.Shutdownable;
import com.jalteren.sdk.activityrecognition.ActivityRecognitionController;
import com.jalteren.sdk.geolocation.LocationListener;

/**
 * Follows the user's activity and position: marks the user as driving while activity recognition
 * reports driving, and keeps the position where the last drive started and ended.
 */
public class AutoTelligentController implements LocationListener, ActivityRecognitionController.ActivityChangeListener, Shutdownable {
    private final Context context;
    private boolean running;
    private boolean driving;
    private Location lastLocation;
    private Location driveStart;
    private Location driveEnd;

    public AutoTelligentController(Context context) {
        this.context = context.getApplicationContext();
    }

    public synchronized void start() {
        running = true;
    }

    @Override
    public synchronized void shutdown() {
        running = false;
    }

    public synchronized boolean isDriving() {
        return driving;
    }

    public synchronized Location getDriveStart() {
        return driveStart;
    }

    public synchronized Location getDriveEnd() {
        return driveEnd;
    }

    @Override
    public synchronized void onLocationChanged(Location location) {
        if (running) {
            lastLocation = location;
        }
    }

    @Override
    public synchronized void onActivityChanged(int event) {
        if (!running) {
            return;
        }
        boolean nowDriving = event == ActivityRecognitionController.ACTIVITY_DRIVING;
        if (nowDriving && !driving) {
            driveStart = lastLocation;
        } else if (!nowDriving && driving) {
            driveEnd = lastLocation;
        }
        driving = nowDriving;
        GeolocationProvider.getInstance().setDriving(nowDriving);
    }
}

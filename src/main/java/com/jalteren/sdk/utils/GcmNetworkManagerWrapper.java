/*
 * Forwards schedule and cancel requests to GcmNetworkManager, creating it lazily only once Google
 * Play services report SUCCESS. Each public method first runs checkGcmNetworkManager, then
 * forwards the request only if a manager now exists. If services are unavailable, the call does
 * nothing, and availability is checked again on the next call. Any exception thrown by the manager
 * is caught and dropped, so callers never learn whether scheduling or cancelling took effect.
 */
package com.jalteren.sdk.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.gcm.GcmTaskService;
import com.google.android.gms.gcm.Task;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GcmNetworkManagerWrapper {

    private static final Logger logger = LoggerFactory.getLogger(GcmNetworkManagerWrapper.class);
    private final Context context;
    private final GoogleApiAvailabilityHolder googleApiAvailability;
    /**
     * Stays null until a check finds Play services available. After that it is reused for every
     * later call.
     */
    private GcmNetworkManager gcmNetworkManager;

    @SuppressLint("VisibleForTests")
    public GcmNetworkManagerWrapper(@NonNull final Context context) {
        // Storing the application context keeps the wrapper from holding on to an activity context
        // passed in by a caller.
        this(context.getApplicationContext(), new GoogleApiAvailabilityHolder());
    }

    @VisibleForTesting
    GcmNetworkManagerWrapper(@NonNull final Context context, @NonNull final GoogleApiAvailabilityHolder googleApiAvailability) {
        this.context = context;
        this.googleApiAvailability = googleApiAvailability;
    }

    public void schedule(Task task) {
        checkGcmNetworkManager();
        if (gcmNetworkManager != null) {
            try {
                gcmNetworkManager.schedule(task);
            }
            catch (Exception e) {
                // failures are ignored
            }
        }
    }

    public void cancelTask(String tag, Class<? extends GcmTaskService> taskServiceName) {
        checkGcmNetworkManager();
        if (gcmNetworkManager != null) {
            try {
                gcmNetworkManager.cancelTask(tag, taskServiceName);
            }
            catch (Exception e) {
                // failures are ignored
            }
        }
    }

    public void cancelAllTasks(Class<? extends GcmTaskService> taskServiceName) {
        checkGcmNetworkManager();
        if (gcmNetworkManager != null) {
            try {
                gcmNetworkManager.cancelAllTasks(taskServiceName);
            }
            catch (Exception e) {
                // failures are ignored
            }
        }
    }

    /**
     * Synchronized so that concurrent first calls do not each assign the manager. Once it is set,
     * the early return skips the availability query.
     */
    private synchronized void checkGcmNetworkManager() {
        if (gcmNetworkManager != null) {
            return;
        }
        // The manager is only created when Google Play services are available.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS) {
            gcmNetworkManager = GcmNetworkManager.getInstance(context);
        }
    }

    @VisibleForTesting
    static final class GoogleApiAvailabilityHolder {
    }
}

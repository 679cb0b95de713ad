/*
 * A single shared instance registers with GeolocationProvider as a location listener. Each fix
 * that arrives while driving is wrapped as a Phs with the configured vehicle id and offered to the
 * core data stream.
 */
package com.jalteren.sdk.phs;

import android.location.Location;

import com.jalteren.sdk.GeolocationProvider;
import com.jalteren.sdk.JalterenCore;
import com.jalteren.sdk.Shutdownable;
import com.jalteren.sdk.datastream.IDataStreamController;
import com.jalteren.sdk.datastream.items.PhsDataStreamItem;
import com.jalteren.sdk.geolocation.LocationListener;

/**
 * While the user drives, turns each fix into a probe and hands it to the data stream.
 */
public final class PhsController implements LocationListener, Shutdownable {
    private static final PhsController INSTANCE = new PhsController();

    private boolean listening;

    private PhsController() {
    }

    public static PhsController getInstance() {
        return INSTANCE;
    }

    public synchronized void start() {
        // The flag keeps repeated start calls from registering the listener twice. shutdown clears
        // it, so a later start registers again.
        if (!listening) {
            GeolocationProvider.getInstance().addLocationListener(this);
            listening = true;
        }
    }

    @Override
    public synchronized void shutdown() {
        GeolocationProvider.getInstance().removeLocationListener(this);
        listening = false;
    }

    @Override
    public void onLocationChanged(Location location) {
        IDataStreamController stream = JalterenCore.getDataStream();
        // Fixes are dropped silently until the data stream and the configuration exist, and
        // whenever the provider reports that the user is not driving.
        if (stream == null || !GeolocationProvider.getInstance().isDriving() || JalterenCore.getConfiguration() == null) {
            return;
        }
        stream.offer(new PhsDataStreamItem(new Phs(location, JalterenCore.getConfiguration().getVehicleId())));
    }
}

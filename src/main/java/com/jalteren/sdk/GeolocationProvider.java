/*
 * Keeps one process-wide position and hands location fixes to listeners. A LocationSource is
 * started with this object as its listener, so each fix enters through onLocationChanged. That
 * method stores the fix, answers callers waiting in requestLocation, then calls the registered
 * listeners. Start, stop and source changes lock the instance, while the last location and the
 * waiting list share the lock of the oneShot list.
 */
package com.jalteren.sdk;

import android.location.Location;

import com.jalteren.sdk.geolocation.GeolocationController;
import com.jalteren.sdk.geolocation.LocationListener;
import com.jalteren.sdk.geolocation.LocationSource;
import com.jalteren.sdk.proguard.KeepName;
import com.jalteren.sdk.proguard.KeepPublicMembers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The SDK's one position keeper: takes fixes from a {@link LocationSource} and passes them to its
 * listeners.
 */
@KeepName
@KeepPublicMembers
public final class GeolocationProvider implements GeolocationController, LocationListener, Shutdownable {
    private static final GeolocationProvider INSTANCE = new GeolocationProvider();

    private final List<LocationListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Callers of requestLocation that came before any fix; each is called once on the next fix and
     * then dropped.
     */
    private final List<LocationListener> oneShot = new ArrayList<>();
    private LocationSource source;
    private boolean running;
    private boolean driving;
    private volatile Location lastLocation;

    private GeolocationProvider() {
    }

    public static GeolocationProvider getInstance() {
        return INSTANCE;
    }

    public static GeolocationController getController() {
        return INSTANCE;
    }

    /**
     * A swap while running stops the old source and starts the new one; with a null new source,
     * start returns early and the provider ends up stopped.
     */
    public synchronized void setLocationSource(LocationSource source) {
        boolean wasRunning = running;
        if (wasRunning) {
            stop();
        }
        this.source = source;
        if (wasRunning) {
            start();
        }
    }

    public synchronized LocationSource getLocationSource() {
        return source;
    }

    public synchronized boolean isRunning() {
        return running;
    }

    public synchronized void start() {
        if (running || source == null) {
            return;
        }
        running = true;
        source.start(this);
    }

    @Override
    public void shutdown() {
        stop();
    }

    public synchronized void stop() {
        if (running && source != null) {
            source.stop();
        }
        running = false;
    }

    public void addLocationListener(LocationListener listener) {
        // A listener added twice still gets each fix once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeLocationListener(LocationListener listener) {
        listeners.remove(listener);
    }

    public void setDriving(boolean driving) {
        this.driving = driving;
    }

    public boolean isDriving() {
        return driving;
    }

    @Override
    public void onLocationChanged(Location location) {
        if (location == null) {
            return;
        }
        List<LocationListener> waiting;
        // Storing the fix and draining the queue under one lock means a racing requestLocation
        // either sees this fix or sits in the drained copy; listeners then run outside the lock.
        synchronized (oneShot) {
            lastLocation = location;
            waiting = new ArrayList<>(oneShot);
            oneShot.clear();
        }
        for (LocationListener listener : waiting) {
            listener.onLocationChanged(location);
        }
        for (LocationListener listener : listeners) {
            listener.onLocationChanged(location);
        }
    }

    @Override
    public Location getLastKnownLocation() {
        return lastLocation;
    }

    @Override
    public Location getLastLocation() {
        Location location = lastLocation;
        LocationSource current = source;
        // Before any fix has arrived here, falls back to the source's own cached fix;
        // getLastKnownLocation does not.
        if (location == null && current != null) {
            location = current.getLastLocation();
        }
        return location;
    }

    @Override
    public float getBearing() {
        Location location = lastLocation;
        // NaN when there is no fix or the fix has no bearing, so callers test with Float.isNaN.
        return location != null && location.hasBearing() ? location.getBearing() : Float.NaN;
    }

    @Override
    public void requestLocation(LocationListener listener) {
        Location location;
        synchronized (oneShot) {
            location = lastLocation;
            if (location == null) {
                oneShot.add(listener);
                return;
            }
        }
        listener.onLocationChanged(location);
    }
}

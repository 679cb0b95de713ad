/*
 * Fetches incidents in a circle around a location, with a radius that grows with speed. It tracks
 * the one request in flight so callers can ask whether it is loading or cancel it. load computes
 * the center and radius and hands them to request, which subclasses override to use another
 * source, then keeps the returned handle. The wrapping listener clears that handle before passing
 * results or errors on. Every access to the handle goes through methods synchronized on the
 * loader.
 */
package com.jalteren.sdk;

import android.location.Location;

import com.jalteren.sdk.geolocation.GeolocationController;
import com.jalteren.sdk.model.GeoPoint;
import com.jalteren.sdk.model.Incident;
import com.jalteren.sdk.utils.GeoUtils;

import java.util.List;

/**
 * Loads incidents around the position from the incidents service.
 */
class DefaultIncidentLoader implements IncidentLoader {
    /** Radius at standstill, in the user's distance unit. */
    static final double BASE_RADIUS = 2.0;
    /** Seconds of travel the radius covers beyond the base. */
    static final double LOOKAHEAD_SECONDS = 300.0;

    protected final IncidentsManager incidentsManager;
    protected final GeolocationController geolocationController;
    private ICancellable pending;

    DefaultIncidentLoader(IncidentsManager incidentsManager, GeolocationController geolocationController) {
        this.incidentsManager = incidentsManager;
        this.geolocationController = geolocationController;
    }

    /** Base radius plus the distance (km) covered in the lookahead time at speed times speedFactor. */
    static double radiusFor(Location location, float speedFactor) {
        // Without a speed fix the speed counts as zero, so the radius is just BASE_RADIUS, 2.0,
        // whatever the factor.
        double speed = location.hasSpeed() ? location.getSpeed() : 0;
        // At 10 m/s and a factor of 1, the 300 s lookahead covers 3000 m before conversion to the
        // distance unit.
        return BASE_RADIUS + speed * speedFactor * LOOKAHEAD_SECONDS / GeoUtils.METER_KM_CONVERSION_FACTOR;
    }

    @Override
    public synchronized void load(Location location, float speedFactor, final IncidentsManager.IIncidentsResponseListener listener) {
        // A new load overwrites the previous handle without cancelling it.
        pending = request(GeoPoint.fromLocation(location), radiusFor(location, speedFactor), new IncidentsManager.IIncidentsResponseListener() {
            @Override
            public void onResult(List<Incident> result) {
                // The handle is cleared before forwarding, so isLoading already returns false
                // inside the caller's callback.
                finished();
                listener.onResult(result);
            }

            @Override
            public void onError(Error error) {
                finished();
                listener.onError(error);
            }
        });
    }

    protected ICancellable request(GeoPoint center, double radius, IncidentsManager.IIncidentsResponseListener listener) {
        return incidentsManager.getIncidentsInRadius(new IncidentsManager.IncidentRadiusOptions(center, radius), listener);
    }

    private synchronized void finished() {
        pending = null;
    }

    @Override
    public synchronized boolean isLoading() {
        return pending != null;
    }

    @Override
    public synchronized void cancel() {
        if (pending != null) {
            pending.cancel();
            pending = null;
        }
    }
}

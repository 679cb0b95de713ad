/*
 * Runs at most one completed parking search near a route's destination. Each checkParking call
 * compares the user's current position with the destination. Once the user is within the
 * configured distance, it asks the parking manager for parking around the destination and forwards
 * the result or error to the options' listener.
 */
package com.jalteren.sdk;

import com.jalteren.sdk.model.GeoPoint;
import com.jalteren.sdk.model.ParkingInfo;
import com.jalteren.sdk.utils.GeoUtils;

/**
 * Looks for parking around a route's destination once, when the user comes close to it.
 */
class ParkingAlert implements Shutdownable {
    private final AlertsManager.ParkingAlertOptions options;
    private final AlertsManager.RouteAlertCallback callback;
    private final GeoPoint destination;
    private ICancellable pending;
    private boolean done;

    ParkingAlert(AlertsManager.ParkingAlertOptions options, AlertsManager.RouteAlertCallback callback, GeoPoint destination) {
        this.options = options;
        this.callback = callback;
        this.destination = destination;
    }

    /** Starts the search when the route alert's user is within the options' distance of the destination. */
    synchronized void checkParking(RouteAlert routeAlert) {
        // No search while one is pending, after one has finished, with no position yet, or with no
        // listener to receive it.
        if (done || pending != null || routeAlert.currentLocation == null || options.getListener() == null) {
            return;
        }
        GeoPoint here = GeoPoint.fromLocation(routeAlert.currentLocation);
        if (GeoUtils.computeDistanceBetween(here, destination) > options.getDistanceToDestination()) {
            return;
        }
        pending = JalterenCore.getParkingManager().getParkingInfoInRadius(
                new ParkingManager.ParkingRadiusOptions(destination, options.getSearchRadius()),
                new ParkingManager.IParkingInfoResponseListener() {
                    @Override
                    public void onResult(ParkingInfo result) {
                        // finish runs before the listener, so a checkParking call made from inside
                        // the listener already sees done and returns.
                        finish();
                        options.getListener().onResult(result);
                    }

                    @Override
                    public void onError(Error error) {
                        finish();
                        options.getListener().onError(error);
                    }
                });
    }

    private synchronized void finish() {
        pending = null;
        done = true;
    }

    @Override
    public synchronized void shutdown() {
        // Cancelling leaves done false, so a later checkParking call can start a new search.
        if (pending != null) {
            pending.cancel();
            pending = null;
        }
    }
}

package com.jalteren.sdk;

import android.support.v4.util.SimpleArrayMap;

import com.jalteren.sdk.model.GeoPoint;
import com.jalteren.sdk.model.Incident;
import com.jalteren.sdk.model.RequestRouteResults;
import com.jalteren.sdk.model.Route;
import com.jalteren.sdk.model.UpdatedRouteResults;
import com.jalteren.sdk.proguard.KeepImplementations;
import com.jalteren.sdk.proguard.KeepName;
import com.jalteren.sdk.proguard.KeepPublicMembers;

import java.util.List;

/**
 * Entry point for alerts: incidents ahead of the user and the state of a tracked route.
 */
@KeepName
@KeepPublicMembers
public class AlertsManager {

    /** Field of view, in degrees, in which an incident alert reports incidents ahead. */
    public static final float DEFAULT_FORWARD_CONE_ANGLE = 90f;

    AlertsManager() {
    }

    /**
     * Starts polling for incidents ahead of the user every alertIntervalMs; each incident is
     * reported once. Cancel the returned alert to stop.
     */
    public IncidentAlert createIncidentAlert(IIncidentsAlertListener listener, long alertIntervalMs, boolean useXdIncidents) {
        if (listener == null) {
            throw JalterenException.getCallbackRequiredException();
        }
        return new IncidentAlert(listener, JalterenCore.getIncidentsManager(), alertIntervalMs, useXdIncidents, 1f, null, null,
                DEFAULT_FORWARD_CONE_ANGLE, GeolocationProvider.getController());
    }

    /**
     * Starts tracking the route from the start to the end of the options: the callback hears the
     * routes, the user's status on the route and the incidents ahead. Parking options, when given,
     * ask for parking near the destination once the user is close. Call start with the user's
     * position, and shutdown to stop.
     */
    public RouteAlert createRouteAlert(RouteManager.RequestRouteOptions options, RouteAlertCallback callback,
                                       ParkingAlertOptions parkingOptions, long alertIntervalMs) {
        if (options == null) {
            throw JalterenException.getOptionsRequiredException();
        }
        if (callback == null) {
            throw JalterenException.getCallbackRequiredException();
        }
        return new RouteAlert(options, callback, parkingOptions, alertIntervalMs, 1f, DEFAULT_ROUTE_TOLERANCE_METERS,
                DEFAULT_AT_LOCATION_TOLERANCE_METERS, DEFAULT_ROUTE_RETRIES, null, null);
    }

    /** Meters from the route within which the user counts as on it. */
    public static final int DEFAULT_ROUTE_TOLERANCE_METERS = 50;
    /** Meters from the start or end within which the user counts as there. */
    public static final int DEFAULT_AT_LOCATION_TOLERANCE_METERS = 100;
    /** Failed route requests tried again before the callback hears of the error. */
    public static final int DEFAULT_ROUTE_RETRIES = 2;

    /** Where the user is relative to a tracked route. */
    public enum OnRouteStatus {
        AT_START,
        ON_ROUTE,
        AT_DESTINATION,
        OFF_ROUTE
    }

    /** Receives the incidents an incident alert found ahead. */
    @KeepImplementations
    public interface IIncidentsAlertListener extends IDataResponseListener<List<Incident>> {
    }

    /** Receives what a route alert learns. */
    @KeepImplementations
    public interface RouteAlertCallback {
        void onRequestedRouteResults(RequestRouteResults results);

        void onUpdatedRouteResults(UpdatedRouteResults results);

        void onUpdatedRouteResults(List<Route> routes);

        void onStartTrackingRoute(Route route);

        void onRouteStatus(OnRouteStatus status, GeoPoint location, double distance);

        void onIncidentAlertResult(List<Incident> incidents);

        void onIncidentWithDistanceResult(SimpleArrayMap<Incident, Double> incidents);

        void onRouteError(Error error);
    }

    /** When a route alert looks for parking near the destination, and who hears of it. */
    public static class ParkingAlertOptions {
        private final double distanceToDestination;
        private final int searchRadius;
        private final ParkingManager.IParkingInfoResponseListener listener;

        /**
         * @param distanceToDestination meters from the destination where the search starts
         * @param searchRadius          meters around the destination to search
         */
        public ParkingAlertOptions(double distanceToDestination, int searchRadius,
                                   ParkingManager.IParkingInfoResponseListener listener) {
            this.distanceToDestination = distanceToDestination;
            this.searchRadius = searchRadius;
            this.listener = listener;
        }

        public double getDistanceToDestination() {
            return distanceToDestination;
        }

        public int getSearchRadius() {
            return searchRadius;
        }

        public ParkingManager.IParkingInfoResponseListener getListener() {
            return listener;
        }
    }
}

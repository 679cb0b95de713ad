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

    AlertsManager() {
    }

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

    /** When a route alert looks for parking near the destination. */
    public static class ParkingAlertOptions {
        private final double distanceToDestination;

        /** @param distanceToDestination meters from the destination where the search starts */
        public ParkingAlertOptions(double distanceToDestination) {
            this.distanceToDestination = distanceToDestination;
        }

        public double getDistanceToDestination() {
            return distanceToDestination;
        }
    }
}

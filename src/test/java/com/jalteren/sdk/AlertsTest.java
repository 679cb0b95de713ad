/*
 * Tests the SDK's alerts with simulated GPS fixes built by fix(). The incident alert is given one
 * location and must report only incidents ahead of its heading. Each route alert requests a route
 * between two fixed points and is told to track the first result. It is then fed positions that
 * should yield an ON_ROUTE status, a tracking callback and, near the end, a parking result. Every
 * alert is cancelled or shut down in finally, and results arrive through Outcome subclasses and
 * the recording Callback, which the test thread awaits or polls.
 */
package com.jalteren.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.location.Location;
import android.location.LocationManager;
import android.support.v4.util.SimpleArrayMap;

import com.jalteren.sdk.model.GeoPoint;
import com.jalteren.sdk.model.Incident;
import com.jalteren.sdk.model.ParkingInfo;
import com.jalteren.sdk.model.RequestRouteResults;
import com.jalteren.sdk.model.Route;
import com.jalteren.sdk.model.UpdatedRouteResults;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class AlertsTest extends SdkTestSupport {
    private static final GeoPoint NEEDLE = new GeoPoint(47.6205, -122.3493);
    private static final GeoPoint SQUARE = new GeoPoint(47.6015, -122.3343);

    @Test
    public void incidentAlertReportsIncidentsAheadOnce() {
        // The fix goes straight into the provider and becomes the location the alert starts from:
        // bearing 0 at 10 m/s.
        GeolocationProvider.getInstance().onLocationChanged(fix(47.6060, -122.3460, 0f, 10f));
        Outcome<List<Incident>> outcome = new IncidentsAlertOutcome();
        IncidentAlert alert = JalterenCore.getAlertsManager().createIncidentAlert((IncidentsAlertOutcome) outcome, 60_000, false);
        try {
            List<Incident> ahead = await(outcome);
            // heading north: the collision and the roadworks lie ahead, the airport debris behind
            assertFalse(ahead.isEmpty());
            for (Incident incident : ahead) {
                assertTrue(incident.getLatitude() > 47.6060);
            }
        } finally {
            // Cancelling in finally stops the alert even when an assertion fails.
            alert.cancel();
        }
    }

    @Test
    public void routeAlertTracksRouteAndFindsParking() {
        Callback callback = new Callback();
        ParkingOutcome parking = new ParkingOutcome();
        RouteAlert alert = JalterenCore.getAlertsManager().createRouteAlert(new RouteManager.RequestRouteOptions(NEEDLE, SQUARE),
                callback, new AlertsManager.ParkingAlertOptions(500, 1500, parking), 1_000);
        try {
            // start() with the first fix makes the alert request routes. The result arrives
            // asynchronously in callback.requested, which awaitTrue polls.
            alert.start(fix(NEEDLE.getLatitude(), NEEDLE.getLongitude(), 0f, 0f));
            awaitTrue(() -> callback.requested != null);
            Route route = callback.requested.getRoutes().get(0);
            assertTrue(route.getTotalDistance() > 2);
            // The route results also carry incidents, and the test expects id 501 first.
            assertEquals(501, callback.requested.getIncidents().get(0).getId());

            alert.setRouteToTrack(route);
            // setRouteToTrack takes effect asynchronously, hence the wait on getTrackedRoute.
            awaitTrue(() -> alert.getTrackedRoute() != null);
            // A fix between the two points, heading 150 at 12 m/s, is expected to produce
            // ON_ROUTE.
            alert.updateCurrentLocation(fix(47.6110, -122.3418, 150f, 12f));
            awaitTrue(() -> callback.statuses.contains(AlertsManager.OnRouteStatus.ON_ROUTE));

            // 300 m before the destination: close enough to look for parking
            alert.updateCurrentLocation(fix(47.60378, -122.3361, 150f, 6f));
            // await blocks until the parking listener fires; parking.result then holds the
            // ParkingInfo, whose first lot the test expects to be LOT1.
            assertNotNull(await(parking));
            assertEquals("LOT1", parking.result.get().getParkingLots().get(0).getId());
        } finally {
            // shutdown in finally ends tracking even after a failed assertion.
            alert.shutdown();
        }
    }

    @Test
    public void routeAlertReportsTheRouteItStartsTracking() {
        Callback callback = new Callback();
        RouteAlert alert = JalterenCore.getAlertsManager().createRouteAlert(new RouteManager.RequestRouteOptions(NEEDLE, SQUARE),
                callback, null, 1_000);
        try {
            alert.start(fix(NEEDLE.getLatitude(), NEEDLE.getLongitude(), 0f, 0f));
            awaitTrue(() -> callback.requested != null);
            Route route = callback.requested.getRoutes().get(0);
            alert.setRouteToTrack(route);
            awaitTrue(() -> alert.getTrackedRoute() != null);
            alert.updateCurrentLocation(fix(47.6110, -122.3418, 150f, 12f));
            // The test waits for onStartTrackingRoute after the location update and expects the
            // same Route object it chose.
            awaitTrue(() -> callback.tracked != null);
            assertEquals(route, callback.tracked);
        } finally {
            alert.shutdown();
        }
    }

    @Test(expected = JalterenException.class)
    public void routeNeedsAValidEnd() {
        // A null end is rejected in the constructor with JalterenException.
        new RouteManager.RequestRouteOptions(NEEDLE, null);
    }

    /**
     * Builds a GPS fix stamped with the current time and a fixed 5 m accuracy, so fixes differ
     * only in position, bearing and speed.
     */
    static Location fix(double lat, double lon, float bearing, float speed) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setBearing(bearing);
        location.setSpeed(speed);
        location.setAccuracy(5f);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    /**
     * Adds only the listener type, so one object serves both as the SDK's listener and as the
     * awaited result.
     */
    static class IncidentsAlertOutcome extends Outcome<List<Incident>> implements AlertsManager.IIncidentsAlertListener {
    }

    static class ParkingOutcome extends Outcome<ParkingInfo> implements ParkingManager.IParkingInfoResponseListener {
    }

    /**
     * Records the three callbacks the tests check and ignores the rest. The volatile fields and
     * copy-on-write list let one thread write while another polls.
     */
    static class Callback implements AlertsManager.RouteAlertCallback {
        volatile RequestRouteResults requested;
        volatile Route tracked;
        final List<AlertsManager.OnRouteStatus> statuses = new CopyOnWriteArrayList<>();

        @Override
        public void onRequestedRouteResults(RequestRouteResults results) {
            requested = results;
        }

        @Override
        public void onUpdatedRouteResults(UpdatedRouteResults results) {
        }

        @Override
        public void onUpdatedRouteResults(List<Route> routes) {
        }

        @Override
        public void onStartTrackingRoute(Route route) {
            tracked = route;
        }

        @Override
        public void onRouteStatus(AlertsManager.OnRouteStatus status, GeoPoint location, double distance) {
            statuses.add(status);
        }

        @Override
        public void onIncidentAlertResult(List<Incident> incidents) {
        }

        @Override
        public void onIncidentWithDistanceResult(SimpleArrayMap<Incident, Double> incidents) {
        }

        @Override
        public void onRouteError(Error error) {
        }
    }
}

/*
 * Runs one whole session: it starts a JalterenServer, points the SDK at it and initializes the
 * SDK. Once the SDK is ready, it makes a nearby search, a parking query and an incident query and
 * prints each result. The base URL is set before initialize, so the SDK's calls go to that server
 * from the start. Each query blocks in SdkTestSupport.await until its listener fires, and the
 * session ends by resetting the SDK and stopping the server.
 */
package com.jalteren.sdk;

import android.Manifest;
import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.jalteren.sdk.model.GeoPoint;
import com.jalteren.sdk.model.Incident;
import com.jalteren.sdk.model.LocationMatch;
import com.jalteren.sdk.model.ParkingInfo;
import com.jalteren.sdk.model.ParkingLot;
import com.jalteren.sdk.transport.EndpointConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import jalterenserver.JalterenServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * README example: starts the local server, points the SDK at it, starts the SDK and runs three
 * jobs, printing what comes back. Run with: mvn -o -B test -Dtest=JalterenExample
 */
@RunWith(RobolectricTestRunner.class)
public class JalterenExample {

    @Test
    public void run() throws Exception {
        JalterenServer server = new JalterenServer().start();
        EndpointConfig.getInstance().setBaseUrl(server.getBaseUrl());
        Application app = ApplicationProvider.getApplicationContext();
        // Robolectric's shadow application grants both location permissions up front, without a
        // prompt.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Both appId and appKey are set, because build() throws when the app key is missing.
        JalterenCore.initialize(app, new Configuration.Builder(app).appId("example-app").appKey("example-key").build());
        // Initialization finishes asynchronously, so the example polls isReady before reading the
        // support id.
        SdkTestSupport.awaitTrue(JalterenCore::isReady);
        System.out.println("SDK ready, support id " + JalterenCore.getSupportId());

        GeoPoint downtown = new GeoPoint(47.6097, -122.3422);

        PlacesResult places = new PlacesResult();
        JalterenCore.getSearchManager().searchNearby(new SearchManager.NearbySearchOptions("market", downtown), places);
        for (LocationMatch match : SdkTestSupport.await(places)) {
            System.out.println("Place:    " + match.getFormattedAddress());
        }

        ParkingResult parking = new ParkingResult();
        JalterenCore.getParkingManager().getParkingInfoInRadius(new ParkingManager.ParkingRadiusOptions(downtown, 2000), parking);
        for (ParkingLot lot : SdkTestSupport.await(parking).getParkingLots()) {
            System.out.println("Parking:  " + lot.getName() + ", " + lot.getSpacesAvailable() + " of " + lot.getSpacesTotal() + " free");
        }

        IncidentsResult incidents = new IncidentsResult();
        JalterenCore.getIncidentsManager().getIncidentsInRadius(new IncidentsManager.IncidentRadiusOptions(downtown, 5), incidents);
        for (Incident incident : SdkTestSupport.await(incidents)) {
            System.out.println("Incident: " + incident.getType() + " - " + incident.getShortDescription());
        }

        JalterenCore.reset();
        server.stop();
    }

    /**
     * Each result class adds only the listener type to Outcome, so it can be passed to the
     * matching manager call and then awaited.
     */
    static class PlacesResult extends SdkTestSupport.Outcome<List<LocationMatch>> implements SearchManager.ISearchResponseListener {
    }

    static class ParkingResult extends SdkTestSupport.Outcome<ParkingInfo> implements ParkingManager.IParkingInfoResponseListener {
    }

    static class IncidentsResult extends SdkTestSupport.Outcome<List<Incident>> implements IncidentsManager.IIncidentsResponseListener {
    }
}

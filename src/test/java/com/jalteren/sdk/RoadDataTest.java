/*
 * Checks the road-data managers (dangerous slowdowns, speed limits, service availability,
 * composite tiles), vehicle state reporting and the data-stream upload against the local server
 * from SdkTestSupport. Most tests make one call with an Outcome listener and assert on what await
 * returns. The vehicle test chains register, report, unregister and a second report, each step
 * relying on the one before. The data-stream test instead polls the SDK's stored statistics, then
 * runs the sync task on its own thread while the main looper keeps being idled.
 */
package com.jalteren.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.telephony.TelephonyManager;

import com.google.gson.JsonObject;
import com.jalteren.sdk.datastream.DataStreamStats;
import com.jalteren.sdk.datastream.DataStreamSyncTask;
import com.jalteren.sdk.model.CompositeTileMetadata;
import com.jalteren.sdk.model.DangerousSlowdown;
import com.jalteren.sdk.model.GeoPoint;
import com.jalteren.sdk.model.ServiceAvailability;
import com.jalteren.sdk.model.SpeedLimit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RoadDataTest extends SdkTestSupport {

    @Test
    public void dangerousSlowdownsInRadius() {
        SlowdownsOutcome outcome = new SlowdownsOutcome();
        JalterenCore.getDangerousSlowdownsManager().getDangerousSlowdownsInRadius(
                new DangerousSlowdownsManager.DangerousSlowdownsRadiusOptions(new GeoPoint(47.6100, -122.3300), 1), outcome);
        List<DangerousSlowdown> slowdowns = await(outcome);
        assertNull(outcome.error());
        assertEquals(1, slowdowns.size());
        assertEquals("DS1", slowdowns.get(0).getId());
    }

    @Test
    public void speedLimitOfTheNearestRoad() {
        SpeedOutcome outcome = new SpeedOutcome();
        JalterenCore.getSpeedLimitManager().getSpeedLimit(
                new SpeedLimitManager.GetSpeedLimitOptions(new GeoPoint(47.6068, -122.3326), 90), outcome);
        List<SpeedLimit> limits = await(outcome);
        // The first entry is taken as the nearest road: "4th Ave" with a limit of 25.
        assertEquals("4th Ave", limits.get(0).getRoadName());
        assertEquals(25, limits.get(0).getSpeedLimit());
    }

    @Test
    public void serviceAvailabilityByCountry() {
        AvailabilityOutcome outcome = new AvailabilityOutcome();
        JalterenCore.getServiceAvailabilityManager().getServiceAvailability(
                new ServiceAvailabilityManager.ServiceAvailabilityOptions("NL"), outcome);
        ServiceAvailability availability = await(outcome);
        assertEquals(3, availability.getServices().size());
        assertFalse(availability.getServices().contains(ServiceAvailability.Service.PARKING));
    }

    @Test
    public void serviceAvailabilityByLocationOnAForeignSim() {
        // The SIM country is set to the one whose country query lacks PARKING; the location-based
        // query below must still include PARKING, so its answer cannot follow the SIM country.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("nl");
        AvailabilityOutcome outcome = new AvailabilityOutcome();
        JalterenCore.getServiceAvailabilityManager().getServiceAvailability(
                new ServiceAvailabilityManager.ServiceAvailabilityOptions(new GeoPoint(47.6097, -122.3422)), outcome);
        ServiceAvailability availability = await(outcome);
        assertTrue(availability.getServices().contains(ServiceAvailability.Service.PARKING));
    }

    @Test
    public void compositeTileMetadata() {
        TileOutcome outcome = new TileOutcome();
        // The metadata covers the area between these two points; image keys must begin with "img-"
        // and three incidents are expected.
        JalterenCore.getCompositeTileManager().getMetadata(new CompositeTileManager.CompositeTileMetadataOptions(
                new GeoPoint(47.6097, -122.3422), new GeoPoint(47.6205, -122.3493)), outcome);
        CompositeTileMetadata metadata = await(outcome);
        assertNull(outcome.error());
        assertTrue(metadata.getImages().get(0).getImageKey().startsWith("img-"));
        assertEquals(3, metadata.getIncidents().size());
    }

    @Test
    public void vehicleRegisterReportUnregister() {
        // Vehicle calls are made only after the core reports ready.
        awaitTrue(JalterenCore::isReady);
        VehicleStateManager vehicles = JalterenCore.getVehicleStateManager();
        VehicleOutcome registered = new VehicleOutcome();
        vehicles.registerVehicle(new VehicleStateManager.RegisterVehicleOptions("car-1"), registered);
        assertTrue(await(registered));

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(47.61);
        fix.setLongitude(-122.33);
        VehicleOutcome reported = new VehicleOutcome();
        vehicles.reportVehicleState(new VehicleStateManager.ReportVehicleStateOptions("car-1").withMeasurements(fix, new Date()), reported);
        assertTrue(await(reported));
        // The server records each accepted report, so exactly one must have arrived.
        assertEquals(1, server.getVehicleReports().size());

        VehicleOutcome unregistered = new VehicleOutcome();
        vehicles.unregisterVehicle(new VehicleStateManager.UnregisterVehicleOptions("car-1"), unregistered);
        assertTrue(await(unregistered));

        // Reporting again after unregistering must fail, with error id 8304 from the listener.
        VehicleOutcome unknown = new VehicleOutcome();
        vehicles.reportVehicleState(new VehicleStateManager.ReportVehicleStateOptions("car-1").withMeasurements(fix, new Date()), unknown);
        await(unknown);
        assertEquals(8304, unknown.error().getErrorId());
    }

    @Test
    public void dataStreamUploadsTheSessionStats() {
        // the session's stats item is stored first, then the sync task sends it
        awaitTrue(() -> {
            // A new collector is needed on each poll because an Outcome stays done after its first
            // answer; the nested await drives the looper until the stats arrive.
            StatsOutcome stats = new StatsOutcome();
            JalterenCore.getDataStream().getStatsAsync(stats);
            return !await(stats).getStatsCounts().isEmpty();
        });
        // The sync runs on its own thread so the awaitTrue below can keep idling the main looper
        // while the upload is in progress.
        Thread upload = new Thread(() -> new DataStreamSyncTask(app).sync());
        upload.start();
        awaitTrue(() -> !server.getDataStreamItems().isEmpty());
        JsonObject item = server.getDataStreamItems().get(0);
        // The first uploaded item is expected to carry type 1.
        assertEquals(1, item.get("typ").getAsInt());
    }

    /**
     * Collects the stats from getStatsAsync through the plain Outcome, with no extra listener
     * interface.
     */
    static class StatsOutcome extends Outcome<DataStreamStats> {
    }

    static class SlowdownsOutcome extends Outcome<List<DangerousSlowdown>> implements DangerousSlowdownsManager.IDangerousSlowdownsResponseListener {
    }

    static class SpeedOutcome extends Outcome<List<SpeedLimit>> implements SpeedLimitManager.IGetSpeedLimitResponseListener {
    }

    static class AvailabilityOutcome extends Outcome<ServiceAvailability> implements ServiceAvailabilityManager.IServiceAvailabilityResponseListener {
    }

    static class TileOutcome extends Outcome<CompositeTileMetadata> implements CompositeTileManager.ICompositeTileMetadataListener {
    }

    /**
     * Registering, unregistering and reporting all answer with a Boolean, so one collector type
     * serves every vehicle call.
     */
    static class VehicleOutcome extends Outcome<Boolean> implements VehicleStateManager.IRegisterVehicleListener,
            VehicleStateManager.IUnregisterVehicleListener, VehicleStateManager.IReportVehicleStateListener {
    }
}

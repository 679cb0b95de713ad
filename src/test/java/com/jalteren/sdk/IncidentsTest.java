/*
 * Tests the incident manager: radius and box queries, then a report, review and delete round trip.
 * Each call takes an Outcome subclass as its listener, and the test waits in await before checking
 * error() and the data. The report test first feeds a location fix to the geolocation provider.
 * Review and delete reuse the id and version the report returned, so the three must run in that
 * order. The last test checks option validation without making any request.
 */
package com.jalteren.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.location.Location;
import android.location.LocationManager;

import com.jalteren.sdk.model.GeoPoint;
import com.jalteren.sdk.model.Incident;
import com.jalteren.sdk.model.XDIncident;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IncidentsTest extends SdkTestSupport {
    private static final GeoPoint DOWNTOWN = new GeoPoint(47.6097, -122.3422);

    @Test
    public void incidentsInRadius() {
        IncidentsOutcome outcome = new IncidentsOutcome();
        // A radius of 1 around DOWNTOWN is expected to return two incidents from the server's
        // data.
        JalterenCore.getIncidentsManager().getIncidentsInRadius(new IncidentsManager.IncidentRadiusOptions(DOWNTOWN, 1), outcome);
        List<Incident> incidents = await(outcome);
        assertNull(outcome.error());
        assertEquals(2, incidents.size());
    }

    @Test
    public void xdIncidentsInBox() {
        XdOutcome outcome = new XdOutcome();
        JalterenCore.getIncidentsManager().getXDIncidentsInBox(
                new IncidentsManager.XDIncidentOptionsInBox(new GeoPoint(47.40, -122.40), new GeoPoint(47.50, -122.20)), outcome);
        List<XDIncident> incidents = await(outcome);
        assertNull(outcome.error());
        assertEquals(1, incidents.size());
        assertEquals(504, incidents.get(0).getId());
    }

    @Test
    public void reportReviewAndDeleteIncident() {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(47.6098);
        fix.setLongitude(-122.3421);
        fix.setTime(System.currentTimeMillis());
        // The fix is handed straight to the provider so the report below has a current location to
        // use.
        GeolocationProvider.getInstance().onLocationChanged(fix);

        ReportOutcome reported = new ReportOutcome();
        // The report made with 6 is expected back with type POLICE.
        JalterenCore.getIncidentsManager().reportIncident(new IncidentsManager.IncidentReportOptions(6), reported);
        Incident incident = await(reported);
        assertNull(reported.error());
        assertEquals(Incident.IncidentType.POLICE, incident.getType());
        // no description given: the address of the place found by reverse geocoding
        assertEquals("Pike Place Market, 85 Pike St", incident.getFullDescription());

        ReviewOutcome confirmed = new ReviewOutcome();
        JalterenCore.getIncidentsManager().reviewIncident(
                new IncidentsManager.IncidentReviewOptions(incident.getId(), incident.getVersion()), confirmed);
        assertTrue(await(confirmed));

        DeleteOutcome deleted = new DeleteOutcome();
        JalterenCore.getIncidentsManager().deleteIncident(
                new IncidentsManager.IncidentDeleteOptions(incident.getId(), incident.getVersion()), deleted);
        assertTrue(await(deleted));
    }

    @Test(expected = IncidentsManager.IncidentsManagerException.class)
    public void negativeRadiusIsRejected() {
        // A negative radius fails in the constructor, before any request.
        new IncidentsManager.IncidentRadiusOptions(DOWNTOWN, -1);
    }

    static class IncidentsOutcome extends Outcome<List<Incident>> implements IncidentsManager.IIncidentsResponseListener {
    }

    static class XdOutcome extends Outcome<List<XDIncident>> implements IncidentsManager.IXDIncidentResponseListener {
    }

    static class ReportOutcome extends Outcome<Incident> implements IncidentsManager.IIncidentReportListener {
    }

    static class ReviewOutcome extends Outcome<Boolean> implements IncidentsManager.IIncidentReviewListener {
    }

    static class DeleteOutcome extends Outcome<Boolean> implements IncidentsManager.IIncidentDeleteListener {
    }
}

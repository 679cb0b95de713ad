/*
 * Exercises saved places, learned places, saved trips, the trip library and user properties
 * against the local server that SdkTestSupport starts anew before each test. Each test gets a
 * manager from JalterenCore, passes a fresh Outcome subclass as the listener, and blocks in await
 * until that listener is answered, so the calls in one test run strictly one after another.
 * Read-backs such as a listing after a save, or the library version after an upload, depend on the
 * server state that earlier calls in the same test created.
 */
package com.jalteren.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.location.Location;
import android.location.LocationManager;

import com.jalteren.sdk.model.GeoPoint;
import com.jalteren.sdk.model.JsonRestEntityBase;
import com.jalteren.sdk.model.LearnedLocation;
import com.jalteren.sdk.model.SavedLocation;
import com.jalteren.sdk.model.SavedTrip;
import com.jalteren.sdk.model.TripLibrary;
import com.jalteren.sdk.model.TripPoint;
import com.jalteren.sdk.model.UserProperties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlacesAndTripsTest extends SdkTestSupport {

    @Test
    public void savedLocationsAreKeptPerUser() {
        LocationsManager locations = JalterenCore.getLocationsManager();
        SaveOutcome saved = new SaveOutcome();
        // The null id marks a new location; the server assigns one, which the test expects to
        // begin with "L".
        locations.saveLocation(new LocationsManager.SaveLocationOptions(new SavedLocation(null,
                SavedLocation.LocationType.HOME, "400 Broad St", new GeoPoint(47.6205, -122.3493))), saved);
        SavedLocation home = await(saved);
        // await also returns after onError, leaving the result null, so the error is checked on
        // its own.
        assertNull(saved.error());
        assertTrue(home.getId().startsWith("L"));

        ListOutcome listed = new ListOutcome();
        // Listing is called with null options; the new location is expected first in the list.
        locations.getSavedLocations(null, listed);
        assertEquals(home.getId(), await(listed).get(0).getId());

        ListOutcome deleted = new ListOutcome();
        // Deleting also reports through a ListOutcome; only the missing error is checked here, and
        // the empty listing afterwards shows the removal.
        locations.deleteLocation(new LocationsManager.DeleteLocationOptions(home), deleted);
        await(deleted);
        assertNull(deleted.error());
        ListOutcome after = new ListOutcome();
        locations.getSavedLocations(null, after);
        assertTrue(await(after).isEmpty());
    }

    /**
     * Saving again with the id the server returned must update that entry rather than add a second
     * one.
     */
    @Test
    public void savedLocationWithItsIdIsUpdatedInPlace() {
        LocationsManager locations = JalterenCore.getLocationsManager();
        SaveOutcome saved = new SaveOutcome();
        locations.saveLocation(new LocationsManager.SaveLocationOptions(new SavedLocation(null,
                SavedLocation.LocationType.HOME, "400 Broad St", new GeoPoint(47.6205, -122.3493))), saved);
        String id = await(saved).getId();

        SaveOutcome moved = new SaveOutcome();
        // Passing the first save's id makes this an update: the id comes back unchanged and the
        // listing below still holds one entry, now named "500 Broad St".
        locations.saveLocation(new LocationsManager.SaveLocationOptions(new SavedLocation(id,
                SavedLocation.LocationType.HOME, "500 Broad St", new GeoPoint(47.6210, -122.3500))), moved);
        assertEquals(id, await(moved).getId());

        ListOutcome listed = new ListOutcome();
        locations.getSavedLocations(null, listed);
        List<SavedLocation> all = await(listed);
        assertEquals(1, all.size());
        assertEquals("500 Broad St", all.get(0).getName());
    }

    @Test
    public void learnedLocationsCanBeHidden() {
        LearnedOutcome learned = new LearnedOutcome();
        JalterenCore.getLocationsManager().getLearnedLocations(new LocationsManager.GetLearnedLocationsOptions(), learned);
        List<LearnedLocation> places = await(learned);
        // The local server is expected to hold exactly two learned places before the test changes
        // anything.
        assertEquals(2, places.size());

        HideOutcome hidden = new HideOutcome();
        JalterenCore.getLocationsManager().updateLearnedLocations(
                new LocationsManager.UpdateLearnedLocationsOptions(Collections.singletonList(places.get(0)), true), hidden);
        assertTrue(await(hidden));
        LearnedOutcome again = new LearnedOutcome();
        JalterenCore.getLocationsManager().getLearnedLocations(new LocationsManager.GetLearnedLocationsOptions(), again);
        assertEquals(1, await(again).size());
    }

    @Test
    public void savedTripsSaveListDelete() {
        TripManager trips = JalterenCore.getTripManager();
        TripOutcome saved = new TripOutcome();
        // The trip runs from a "Home" point to a "Work" point; the third argument is left null.
        trips.saveTrip(new TripManager.SaveTripOptions(new SavedTrip(new TripPoint("Home", new GeoPoint(47.6205, -122.3493)),
                new TripPoint("Work", new GeoPoint(47.6097, -122.3331)), null)), saved);
        SavedTrip trip = await(saved);
        assertNull(saved.error());
        // A newly saved trip is expected to start at version 1.
        assertEquals(1, trip.getVersion());

        TripsOutcome listed = new TripsOutcome();
        trips.getTrips(null, listed);
        assertEquals(trip.getId(), await(listed).get(0).getId());

        TripOutcome deleted = new TripOutcome();
        trips.deleteTrip(new TripManager.DeleteTripOptions(trip), deleted);
        // The delete listener hands back the removed trip, matched here by id.
        assertEquals(trip.getId(), await(deleted).getId());
    }

    @Test
    public void tripLibraryUploadRaisesItsVersion() {
        TripLibraryManager library = JalterenCore.getTripLibraryManager();
        LibraryOutcome before = new LibraryOutcome();
        library.getTripLibrary(new TripLibraryManager.TripLibraryDownloadOptions(), before);
        // The version is read first so the check after the upload is relative to whatever the
        // server starts with.
        int version = await(before).getVersion();

        UploadOutcome uploaded = new UploadOutcome();
        // Two GPS locations with time offsets of 0 and 600_000 ms, ten minutes apart, form the
        // uploaded trip.
        library.uploadTrips(new TripLibraryManager.TripLibraryUploadOptions(Arrays.asList(fix(47.6205, -122.3493, 0),
                fix(47.6097, -122.3331, 600_000))), uploaded);
        await(uploaded);
        assertNull(uploaded.error());

        LibraryOutcome after = new LibraryOutcome();
        library.getTripLibrary(new TripLibraryManager.TripLibraryDownloadOptions(), after);
        // The cast makes both arguments int so the primitive assertEquals overload is chosen; one
        // upload must raise the version by exactly one.
        assertEquals(version + 1, (int) await(after).getVersion());
    }

    @Test
    public void userPropertiesRoundTrip() {
        UserProperties properties = new UserProperties();
        properties.putAppProperty("theme", "dark");
        PropertiesSaved saved = new PropertiesSaved();
        JalterenCore.getUserPropertyManager().saveUserProperties(new UserPropertyManager.SaveUserPropertiesOptions(properties), saved);
        // The save listener answers with a Boolean, which must be true.
        assertTrue(await(saved));

        PropertiesOutcome read = new PropertiesOutcome();
        JalterenCore.getUserPropertyManager().getUserProperties(new UserPropertyManager.GetUserPropertiesOptions(), read);
        // The property written above must come back unchanged from a fresh read.
        assertEquals("dark", await(read).getAppProperty("theme"));
    }

    /**
     * Builds a GPS-provider location whose timestamp is a fixed base plus the given offset in
     * milliseconds, so uploaded points keep the same spacing on every run.
     */
    private static Location fix(double lat, double lon, long time) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setTime(1_765_000_000_000L + time);
        return location;
    }

    /**
     * Each Outcome subclass binds the shared collector to one result type and the listener
     * interfaces that deliver it; a new instance is used for every call because an Outcome stays
     * done once answered.
     */
    static class SaveOutcome extends Outcome<SavedLocation> implements LocationsManager.ISaveLocationResponseListener {
    }

    /**
     * Serves both listing and deleting, so both listeners must deliver a list of saved locations.
     */
    static class ListOutcome extends Outcome<List<SavedLocation>> implements LocationsManager.IGetSavedLocationsResponseListener,
            LocationsManager.IDeleteSavedLocationResponseListener {
    }

    static class LearnedOutcome extends Outcome<List<LearnedLocation>> implements LocationsManager.IGetLearnedLocationsListener {
    }

    static class HideOutcome extends Outcome<Boolean> implements LocationsManager.IUpdateLearnedLocationsListener {
    }

    /**
     * Saving and deleting trips both deliver a SavedTrip, so one collector type covers both calls.
     */
    static class TripOutcome extends Outcome<SavedTrip> implements TripManager.ISaveTripResponseListener,
            TripManager.IDeleteTripResponseListener {
    }

    static class TripsOutcome extends Outcome<List<SavedTrip>> implements TripManager.IGetTripsResponseListener {
    }

    static class LibraryOutcome extends Outcome<TripLibrary> implements TripLibraryManager.ITripLibraryDownloadListener {
    }

    static class UploadOutcome extends Outcome<JsonRestEntityBase> implements TripLibraryManager.ITripLibraryUploadListener {
    }

    static class PropertiesSaved extends Outcome<Boolean> implements UserPropertyManager.ISaveUserPropertiesListener {
    }

    static class PropertiesOutcome extends Outcome<UserProperties> implements UserPropertyManager.IGetUserPropertiesListener {
    }
}

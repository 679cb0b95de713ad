/*
 * Checks that GeofenceIntentService is declared and that a geofence transition delivered to it
 * comes back as a local broadcast through GeofenceMessageDispatcher. The second test builds the
 * intent Play services would send, sends it through a PendingIntent aimed at the service, then
 * starts the service with the intent Robolectric recorded and waits for the broadcast. Unlike the
 * SDK tests, this class does not extend SdkTestSupport and only borrows its static awaitTrue.
 */
package com.jalteren.sdk.geolocation;

import static com.jalteren.sdk.SdkTestSupport.awaitTrue;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.content.LocalBroadcastManager;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.location.Geofence;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GeofenceServiceTest {

    @Test
    public void serviceIsDeclaredAndIgnoresIntentsWithoutGeofencingEvent() {
        assertTrue(GeofenceIntentService.isAvailable(ApplicationProvider.getApplicationContext()));
        GeofenceIntentService service = Robolectric.buildService(GeofenceIntentService.class).create().get();
        // The test passes as long as an intent without geofencing extras is handled without
        // throwing.
        service.doWakefulWork(new Intent("not.a.geofence.event"));
    }

    @Test
    public void aTransitionFromPlayServicesReachesTheAppAsABroadcast() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        List<Intent> received = new ArrayList<>();
        // Registered before the event is sent, so the broadcast cannot arrive before a receiver is
        // listening.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter(GeofenceMessageDispatcher.ACTION_GEOFENCE));

        // What Play services fills into the service's PendingIntent: the transition, the triggering
        // geofences (each one parcelled) and the location (the extras GeofencingEvent.fromIntent reads).
        Geofence home = new Geofence.Builder().setRequestId("home").setCircularRegion(47.6097, -122.3422, 150)
                .setExpirationDuration(Geofence.NEVER_EXPIRE).setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER).build();
        // The geofence travels as the bytes of its parcel, one byte array per triggering geofence
        // in a list.
        Parcel parcel = Parcel.obtain();
        ((Parcelable) home).writeToParcel(parcel, 0);
        ArrayList<byte[]> geofences = new ArrayList<>(List.of(parcel.marshall()));
        Location location = new Location("fused");
        location.setLatitude(47.6097);
        location.setLongitude(-122.3422);
        Intent event = new Intent()
                .putExtra("com.google.android.location.intent.extra.transition", Geofence.GEOFENCE_TRANSITION_ENTER)
                .putExtra("com.google.android.location.intent.extra.geofence_list", geofences)
                .putExtra("com.google.android.location.intent.extra.triggering_location", location);
        // FLAG_MUTABLE lets the extras of the sent intent be filled into the service intent;
        // Robolectric records the resulting service start instead of running it.
        PendingIntent.getService(app, 0, new Intent(app, GeofenceIntentService.class), PendingIntent.FLAG_MUTABLE).send(app, 0, event);

        // The recorded intent is handed to a built service, and startCommand delivers it.
        Robolectric.buildService(GeofenceIntentService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // Waits, idling the main looper, until the local broadcast has arrived.
        awaitTrue(() -> !received.isEmpty());
        assertEquals("home", received.get(0).getStringExtra(GeofenceMessageDispatcher.EXTRA_ID));
        assertEquals(GeofenceMessageDispatcher.TRANSITION_ENTER, received.get(0).getStringExtra(GeofenceMessageDispatcher.EXTRA_TRANSITION));
        // The triggering location is carried in the broadcast and must match the sent latitude
        // within 1e-9.
        assertEquals(47.6097, ((Location) received.get(0).getParcelableExtra(GeofenceMessageDispatcher.EXTRA_LOCATION)).getLatitude(), 1e-9);
    }
}

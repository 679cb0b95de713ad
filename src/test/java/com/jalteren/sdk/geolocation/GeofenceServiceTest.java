package com.jalteren.sdk.geolocation;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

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
        service.doWakefulWork(new Intent("not.a.geofence.event"));
    }
}

/*
 * Simulates drives by feeding GPS locations to GeolocationProvider and activity-recognition
 * results to the controller, then runs the background sync tasks and checks what the local server
 * received. A drive begins with one location and an in-vehicle detection, continues with ten
 * locations, and ends only after a still detection and three minutes of main-looper time, after
 * which isDriving must be false. Each task runs through SyncTaskService on a worker thread while
 * the main looper is idled, and the tests assert on the order and kind of uploads the server
 * recorded.
 */
package com.jalteren.sdk.activityrecognition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.gcm.TaskParams;
import com.google.android.gms.location.DetectedActivity;
import com.google.gson.JsonObject;
import com.jalteren.sdk.GeolocationProvider;
import com.jalteren.sdk.ISyncTask;
import com.jalteren.sdk.JalterenCore;
import com.jalteren.sdk.SdkTestSupport;
import com.jalteren.sdk.autotelligent.terminals.TerminalDetectionSyncTask;
import com.jalteren.sdk.autotelligent.trip.TripSyncTask;
import com.jalteren.sdk.datastream.DataStreamSyncTask;
import com.jalteren.sdk.heartbeat.HeartbeatTask;
import com.jalteren.sdk.transport.SyncTaskService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A drive seen by activity recognition is recorded, and the background sync tasks upload it.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundSyncTest extends SdkTestSupport {

    @Test
    public void recordedDriveIsUploadedBySyncTasks() {
        awaitTrue(JalterenCore::isReady);
        ActivityRecognitionController recognition = JalterenCore.getActivityRecognition();
        // A location is delivered before the in-vehicle detection, giving the drive its starting
        // point.
        GeolocationProvider.getInstance().onLocationChanged(fix(47.6205, -122.3493, 0));
        recognition.processDetectedActivity(new DetectedActivity(DetectedActivity.IN_VEHICLE, 100));
        assertTrue(GeolocationProvider.getInstance().isDriving());
        for (int i = 1; i <= 10; i++) {
            // Ten locations 30 s apart, each step moving 0.0019 south and 0.0015 east, end near
            // 47.6015, -122.3343 at an offset of 300 000 ms.
            GeolocationProvider.getInstance().onLocationChanged(fix(47.6205 - 0.0019 * i, -122.3493 + 0.0015 * i, i * 30_000L));
        }
        recognition.processDetectedActivity(new DetectedActivity(DetectedActivity.STILL, 100));
        // The drive ends only once the looper has run three minutes of delayed work after the
        // still detection.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        assertFalse(GeolocationProvider.getInstance().isDriving());

        assertEquals(GcmNetworkManager.RESULT_SUCCESS, runTask(TripSyncTask.class));
        // The trip sync uploads first, with kind "rawtrips"; the terminal sync then adds the
        // second entry, "rawterminals".
        assertEquals("rawtrips", server.getTripLibraryUploads().get(0).get("kind").getAsString());
        assertEquals(GcmNetworkManager.RESULT_SUCCESS, runTask(TerminalDetectionSyncTask.class));
        assertEquals("rawterminals", server.getTripLibraryUploads().get(1).get("kind").getAsString());

        assertEquals(GcmNetworkManager.RESULT_SUCCESS, runTask(HeartbeatTask.class));
        // Polls until the stored stats hold a count whose first value is 4, the type the
        // data-stream upload below must then contain.
        awaitTrue(() -> {
            StatsOutcome stats = new StatsOutcome();
            JalterenCore.getDataStream().getStatsAsync(stats);
            for (android.support.v4.util.Pair<Integer, Integer> count : await(stats).getStatsCounts()) {
                if (count.first == 4) {
                    return true;
                }
            }
            return false;
        });
        assertEquals(GcmNetworkManager.RESULT_SUCCESS, runTask(DataStreamSyncTask.class));
        boolean heartbeat = false;
        for (JsonObject item : server.getDataStreamItems()) {
            // Any uploaded item of type 4 satisfies the check; the order of items is not relied
            // on.
            heartbeat |= item.get("typ").getAsInt() == 4;
        }
        assertTrue(heartbeat);
    }

    @Test
    public void driveUnderWayDuringASyncIsUploadedOnceEnded() {
        awaitTrue(JalterenCore::isReady);
        ActivityRecognitionController recognition = JalterenCore.getActivityRecognition();
        drive(recognition, 47.6205, -122.3493, 0);
        stop(recognition);
        // The second drive starts where the first ended (47.6205 - 10 × 0.0019 = 47.6015,
        // -122.3493 + 10 × 0.0015 = -122.3343) at 600 000 ms, five minutes after the first drive's
        // last location.
        drive(recognition, 47.6015, -122.3343, 600_000L);
        // the first drive is uploaded while the second one is still under way
        assertEquals(GcmNetworkManager.RESULT_SUCCESS, runTask(TripSyncTask.class));
        // Only the finished drive is uploaded while the second one is still driving.
        assertEquals(1, server.getTripLibraryUploads().size());

        stop(recognition);
        assertEquals(GcmNetworkManager.RESULT_SUCCESS, runTask(TripSyncTask.class));
        // Once the second drive has stopped, the next sync adds exactly one more trip upload.
        assertEquals(2, server.getTripLibraryUploads().size());
        assertEquals("rawtrips", server.getTripLibraryUploads().get(1).get("kind").getAsString());
    }

    /** Starts driving at the point and drives on for ten fixes. */
    private static void drive(ActivityRecognitionController recognition, double lat, double lon, long startMs) {
        GeolocationProvider.getInstance().onLocationChanged(fix(lat, lon, startMs));
        recognition.processDetectedActivity(new DetectedActivity(DetectedActivity.IN_VEHICLE, 100));
        for (int i = 1; i <= 10; i++) {
            GeolocationProvider.getInstance().onLocationChanged(fix(lat - 0.0019 * i, lon + 0.0015 * i, startMs + i * 30_000L));
        }
    }

    /** Stands still until the drive ends. */
    private static void stop(ActivityRecognitionController recognition) {
        recognition.processDetectedActivity(new DetectedActivity(DetectedActivity.STILL, 100));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        assertFalse(GeolocationProvider.getInstance().isDriving());
    }

    static class StatsOutcome extends Outcome<com.jalteren.sdk.datastream.DataStreamStats> {
    }

    /** Runs one task through the sync service, off the main thread as the scheduler would. */
    private int runTask(Class<? extends ISyncTask> task) {
        // The service goes through create() before a task is run on it.
        SyncTaskService service = Robolectric.buildService(SyncTaskService.class).create().get();
        // Stays -1 if onRunTask throws, which fails the RESULT_SUCCESS assertions.
        AtomicInteger result = new AtomicInteger(-1);
        Thread worker = new Thread(() -> result.set(service.onRunTask(new TaskParams(task.getName(), SyncTaskService.getExtrasBundle(task)))));
        worker.start();
        // Waiting through awaitTrue keeps idling the main looper, so work the task posts to the
        // main thread still runs while the worker is blocked.
        awaitTrue(() -> !worker.isAlive());
        return result.get();
    }

    private static Location fix(double lat, double lon, long offsetMs) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setAccuracy(10f);
        location.setSpeed(12f);
        // Timestamps are offsets from the current time, with a fixed accuracy of 10 m and speed of
        // 12 m/s.
        location.setTime(System.currentTimeMillis() + offsetMs);
        return location;
    }
}

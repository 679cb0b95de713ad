/*
 * Collects a snapshot of device and session state into a string map and offers it to the data
 * stream as a heartbeat item. It then reschedules itself as a one-off GCM Network Manager task,
 * forming a repeating chain. scheduleTask stores the expected start time, in elapsed-realtime
 * milliseconds, in the task extras. sync needs setExtras to have been given that bundle first, and
 * reads the time back to measure lateness. Each run subtracts its own running time, counted from
 * the expected start, from the configured refresh interval, so the next run aims at one interval
 * after the previous expected start.
 */
package com.jalteren.sdk.heartbeat;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

import com.google.android.gms.gcm.GcmTaskService;
import com.google.android.gms.gcm.OneoffTask;
import com.google.android.gms.gcm.Task;
import com.jalteren.sdk.ISyncTask;
import com.jalteren.sdk.JalterenCore;
import com.jalteren.sdk.autotelligent.trip.TripStateClient;
import com.jalteren.sdk.GeolocationProvider;
import com.jalteren.sdk.config.HeartbeatConfig;
import com.jalteren.sdk.datastream.IDataStreamController;
import com.jalteren.sdk.datastream.items.HeartbeatDataStreamItem;
import com.jalteren.sdk.proguard.Keep;
import com.jalteren.sdk.transport.SyncTaskService;
import com.jalteren.sdk.utils.GcmNetworkManagerWrapper;
import com.jalteren.sdk.utils.JalterenDateUtils;
import com.jalteren.sdk.utils.Security;
import com.jalteren.sdk.utils.TimeVariant;

import java.io.Closeable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * {@link ISyncTask} responsible for collecting session stats and sending them to data stream
 */
public class HeartbeatTask implements ISyncTask, Closeable {
    /**
     * Used as the task tag together with setUpdateCurrent(true), so scheduling again replaces a
     * pending heartbeat instead of adding a second one.
     */
    protected static final String taskTag = HeartbeatTask.class.getName();
    private static final Logger LOGGER = LoggerFactory.getLogger(HeartbeatTask.class);
    /**
     * Extras key under which scheduleTask stores, and sync reads, the expected start time in
     * elapsed-realtime milliseconds.
     */
    private static final String EXPECTED_START_KEY = HeartbeatTask.class.getSimpleName() + ".expected_start";
    /**
     * Width of the execution window: the task may run anywhere from the requested delay to 30
     * seconds after it.
     */
    private static final long WINDOW_MS = TimeUnit.SECONDS.toMillis(30L);

    private final Context context;
    private final GeolocationProvider locationProvider;
    private final TripStateClient tripStateClient;
    private final GcmNetworkManagerWrapper gcmWrapper;
    private final IDataStreamController dataStream;
    private final HeartbeatConfig config;
    /**
     * Must be set, from a bundle built by scheduleTask, before sync runs, because sync reads the
     * expected start from it directly.
     */
    private Bundle extras;

    /**
     * The constructor takes only a Context and is kept through shrinking. Its collaborators come
     * from JalterenCore and GeolocationProvider, so those must be set up first.
     */
    @Keep
    public HeartbeatTask(final Context context) {
        this(context,
                GeolocationProvider.getInstance(),
                new TripStateClient(context),
                new GcmNetworkManagerWrapper(context),
                JalterenCore.getDataStream(),
                JalterenCore.getConfiguration().getHeartbeatConfig());
    }

    @VisibleForTesting
    private HeartbeatTask(final Context context,
                  final GeolocationProvider locationProvider,
                  final TripStateClient tripStateClient,
                  final GcmNetworkManagerWrapper gcmWrapper,
                  final IDataStreamController dataStream,
                  final HeartbeatConfig config) {
        this.context = context;
        this.locationProvider = locationProvider;
        this.tripStateClient = tripStateClient;
        this.gcmWrapper = gcmWrapper;
        this.dataStream = dataStream;
        this.config = config;
    }

    @Override
    public void setExtras(final Bundle extras) {
        this.extras = extras;
    }

    @NonNull
    @Override
    public SyncResult sync() {
        // Returns before the rescheduling at the end, so with collection disabled the chain stops
        // until something calls scheduleTask again.
        if (!config.isCollectionEnabled()) {
            return SyncResult.SUCCESS;
        }

        final Map<String, String> values = new HashMap<>();

        // getLong gives 0 when the key is absent. Example: scheduled at elapsed 1,000,000 ms with
        // a delay of 60,000 ms, expectedStart is 1,060,000; a run starting at 1,062,500 reports
        // executionDelay "2500".
        long expectedStart = extras.getLong(EXPECTED_START_KEY);
        // Both sides use the elapsedRealtime clock, which counts from boot including deep sleep
        // and ignores wall-clock changes; it restarts at reboot.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        long delay = elapsedRealtime - expectedStart;
        values.put("executionDelay", Long.toString(delay));

        // timestamp, get current time-utc then do a string format
        final Date currentTimestamp = TimeVariant.get().getCurrentDate();
        final String timestampStr = JalterenDateUtils.getStringFromDateUtc(currentTimestamp);
        values.put("timestamp", timestampStr);

        // location fields
        final Location location = locationProvider.getLastLocation();
        // With no last known location, both coordinates are reported as 0.
        final double latitude = location != null ? location.getLatitude() : 0;
        final double longitude = location != null ? location.getLongitude() : 0;
        values.put("latitude", Double.toString(latitude));
        values.put("longitude", Double.toString(longitude));

        // Registering a null receiver for the sticky battery broadcast returns its latest value
        // without subscribing; a null result leaves out every battery field.
        Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (batteryIntent != null) {
            int currentLevel = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            // Percentage from level over scale: level 45 of scale 50 gives 90.0, stored as "90". A
            // result that is not positive leaves batteryLevel out.
            float level = (float) currentLevel / scale * 100f;

            if (level > 0) {
                values.put("batteryLevel", Integer.toString(Math.round(level)));
            }

            String chargeState;
            int plugged = batteryIntent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
            switch (plugged) {
                case BatteryManager.BATTERY_PLUGGED_AC:
                    chargeState = "ac";
                    break;
                case BatteryManager.BATTERY_PLUGGED_USB:
                    chargeState = "usb";
                    break;
                case BatteryManager.BATTERY_PLUGGED_WIRELESS:
                    chargeState = "wireless";
                    break;
                // A plugged value of 0 means running on battery; it, and any unlisted source,
                // report an empty chargeState.
                default:
                    chargeState = "";
                    break;
            }

            values.put("chargeState", chargeState);
        }

        final ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connManager != null) {
            NetworkInfo networkInfo = connManager.getActiveNetworkInfo();

            // -1 stands for no active network
            int type = (networkInfo == null) ? -1 : networkInfo.getType();

            String networkType;
            switch (type) {
                case ConnectivityManager.TYPE_ETHERNET:
                    networkType = "Ethernet";
                    break;
                case ConnectivityManager.TYPE_BLUETOOTH:
                    networkType = "BlueTooth";
                    break;
                case ConnectivityManager.TYPE_MOBILE:
                    networkType = "Mobile";
                    break;
                case ConnectivityManager.TYPE_WIFI:
                    networkType = "WiFi";
                    break;
                case -1:
                    networkType = "None";
                    break;
                default:
                    networkType = "Unknown";
                    break;
            }

            values.put("networkType", networkType);
        }

        Boolean state = ActivityStateChecker.getState();
        // A null state, meaning not known, is reported as "unknown".
        String activityState = state != null ? (state ? "foreground" : "background") : "unknown";
        values.put("activityState", activityState);

        boolean hasFine = Security.hasPermission(context, "android.permission.ACCESS_FINE_LOCATION");
        boolean hasCoarse = Security.hasPermission(context, "android.permission.ACCESS_COARSE_LOCATION");

        // Both fine and coarse must be granted for "enabled"; either one alone reports "disabled".
        String locationPermissions = (hasFine && hasCoarse) ? "enabled" : "disabled";
        values.put("locationPermissions", locationPermissions);

        int tripState = tripStateClient.getState();

        final String drivingStatus;
        switch (tripState) {
            case TripStateClient.STATE_UNKNOWN:
                drivingStatus = "unknown";
                break;

            case TripStateClient.STATE_DRIVING:
                drivingStatus = "driving";
                break;

            case TripStateClient.STATE_STOPPING:
                drivingStatus = "stopping";
                break;

            case TripStateClient.STATE_STATIONARY:
                drivingStatus = "stationary";
                break;

            // Any trip state outside the four constants is reported as "unknown", the same as
            // STATE_UNKNOWN.
            default:
                drivingStatus = "unknown";
                break;
        }

        values.put("drivingStatus", drivingStatus);
        dataStream.offer(new HeartbeatDataStreamItem(values));
        // Reading the clock again counts this run's collection time. With a 900,000 ms interval
        // and a run that ends 4,000 ms after the expected start, the next delay is 896,000 ms; a
        // run longer than the interval clamps to 0.
        long runningFor = SystemClock.elapsedRealtime() - expectedStart;
        long delayUntilNext = Math.max(0, config.getRefreshInterval() - runningFor);
        scheduleTask(gcmWrapper, delayUntilNext);

        return SyncResult.SUCCESS;
    }

    /**
     * Schedule task with the given delay
     *
     * @param gcmWrapper   instance of gcm wrapper
     * @param delayMillis delay in milliseconds as to when should this task be scheduled
     */
    public static void scheduleTask(@NonNull final GcmNetworkManagerWrapper gcmWrapper, final long delayMillis) {
        // The window is in whole seconds; toSeconds truncates, so a delay of 1,500 ms gives a
        // window of 1 to 31 seconds.
        long windowStart = TimeUnit.MILLISECONDS.toSeconds(delayMillis);
        long windowEnd = TimeUnit.MILLISECONDS.toSeconds(delayMillis + WINDOW_MS);

        Bundle bundle = SyncTaskService.getExtrasBundle(HeartbeatTask.class);
        // The earliest point of the window on the elapsedRealtime clock, which the next sync
        // compares against.
        long expectedStart = SystemClock.elapsedRealtime() + delayMillis;
        bundle.putLong(EXPECTED_START_KEY, expectedStart);

        // One-off task that runs on SyncTaskService with any network state and no charging
        // requirement; setUpdateCurrent replaces a pending task with the same tag.
        OneoffTask task = new OneoffTask.Builder()
                .setTag(taskTag)
                .setService(SyncTaskService.class)
                .setExtras(bundle)
                .setExecutionWindow(windowStart, windowEnd)
                .setRequiresCharging(false)
                .setUpdateCurrent(true)
                .setRequiredNetwork(Task.NETWORK_STATE_ANY)
                .build();

        gcmWrapper.schedule(task);
    }

    @Override
    public long getMeteredSyncTimeoutMs() {
        return 0;
    }

    @Override
    public final void close() { }

    /**
     * @return the class of the service that runs this task. The service extends
     * {@link GcmTaskService}.
     */
    protected static Class<? extends GcmTaskService> getSyncServiceClass() {
        return SyncTaskService.class;
    }
}

/*
 * Turns Google Play Services activity recognition into a small set of events for registered
 * listeners. start() builds and connects a GoogleApiClient and registers a local receiver; once
 * connected, registerPendingIntent() asks for updates delivered to
 * ActivityRecognitionIntentService, which rebroadcasts each most probable activity back to that
 * receiver. The receiver drops repeated readings and passes the rest to processDetectedActivity(),
 * which reports driving and on-foot at once but reports still only after a two-minute delay that a
 * driving reading cancels. start() and stop() are synchronized, and stop() undoes what start() set
 * up and also clears the listener list.
 */
package com.jalteren.sdk.activityrecognition;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.ActivityRecognition;
import com.google.android.gms.location.DetectedActivity;
import com.jalteren.sdk.proguard.Keep;
import com.jalteren.sdk.proguard.KeepImplementations;
import com.jalteren.sdk.proguard.KeepName;
import com.jalteren.sdk.proguard.KeepPublicMembers;
import com.jalteren.sdk.utils.Security;
import com.jalteren.sdk.utils.WakelockPool;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@KeepName
@KeepPublicMembers
public class ActivityRecognitionController {
    protected static final Logger logger = LoggerFactory.getLogger(ActivityRecognitionController.class);

    /**
     * The values are powers of two, so they can be combined as bit flags; within this class only
     * DRIVING, ON_FOOT and STILL are ever sent to listeners.
     */
    public static final int ACTIVITY_UNKNOWN = 0;
    public static final int ACTIVITY_DRIVING = 1;
    public static final int ACTIVITY_CYCLING = 2;
    public static final int ACTIVITY_WALKING = 4;
    public static final int ACTIVITY_RUNNING = 8;
    public static final int ACTIVITY_ON_FOOT = 16;
    public static final int ACTIVITY_STILL = 32; //propagates after timeout
    public static final int ACTIVITY_TILTING = 64;

    @Retention(RetentionPolicy.SOURCE)
    @Keep
    public @interface ActivityRecognitionEventTypes {
    }

    /**
     * Minimum confidence, on the 0–100 scale of DetectedActivity, for a still or on-foot reading
     * to count, and the level a previous reading must reach before a reading of the same type is
     * skipped.
     */
    public static final int ACTIVITY_RECOGNITION_CONFIDENCE_THRESHOLD = 60;
    /**
     * The three readiness flags are computed once in the constructor, so a permission granted
     * later is not seen by this instance; canStart() requires all three to be true.
     */
    private final boolean hasPermissions;
    private final boolean hasIntentServiceRegistered;
    private final boolean hasPlayServices;
    protected GoogleApiClient client;
    protected PendingIntent pendingIntent;
    protected final IntentFilter filter;
    protected final LocalBroadcastManager broadcastManager;
    protected final Handler handler;

    /**
     * Weak references let listeners be garbage collected without being removed, so a caller must
     * keep its own strong reference; the copy-on-write list lets remove() run while the same list
     * is being iterated.
     */
    private final CopyOnWriteArrayList<WeakReference<ActivityChangeListener>> activityChangeListeners = new CopyOnWriteArrayList<>();

    private final Context context;

    /**
     * Previous reading, used by the receiver to skip repeats; stop() resets it to null so the
     * first reading after a restart is always processed.
     */
    protected DetectedActivity lastKnownActivity;

    public ActivityRecognitionController(Context context) {
        this.context = context.getApplicationContext();
        this.hasPermissions = Security.hasPermission(context, "com.google.android.gms.permission.ACTIVITY_RECOGNITION");
        this.hasIntentServiceRegistered = isIntentServiceRegistered();
        this.hasPlayServices = GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(this.context) == ConnectionResult.SUCCESS;
        this.filter = new IntentFilter(ActivityRecognitionIntentService.ACTIVITY_RECOGNITION_ACTION);
        this.broadcastManager = LocalBroadcastManager.getInstance(context);
        // A Handler built without arguments binds to the calling thread's Looper, so the
        // constructor must run on a thread that has one, and delayed still events run on that
        // thread.
        this.handler = new Handler();
    }

    private boolean isIntentServiceRegistered() {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(context, ActivityRecognitionIntentService.class);
        // Counts services that match an explicit intent for ActivityRecognitionIntentService; zero
        // means the service is not declared in the manifest.
        int size = packageManager.queryIntentServices(intent, PackageManager.MATCH_DEFAULT_ONLY).size();
        return size > 0;
    }

    private boolean canStart() {
        if (!this.hasIntentServiceRegistered) {
            logger.error("{} not registered in AndroidManifest. See http://docs.example/activity-recognition for more details.", ActivityRecognitionIntentService.class.getName());
        }
        return this.hasPermissions && this.hasIntentServiceRegistered && this.hasPlayServices;
    }

    /**
     * Add new listener for activity change events.
     *
     * @param activityChangeListener listener implementation
     */
    public void addActivityChangeListener(ActivityChangeListener activityChangeListener) {
        if (activityChangeListener == null) {
            return;
        }

        this.activityChangeListeners.add(new WeakReference<>(activityChangeListener));
    }

    /**
     * Removes listener.
     *
     * @param activityChangeListener listener implementation
     */
    public void removeActivityChangeListener(ActivityChangeListener activityChangeListener) {
        if (activityChangeListener == null) {
            return;
        }

        for (WeakReference<ActivityChangeListener> listener : this.activityChangeListeners) {
            if (listener == null || listener.get() == null) {
                continue;
            }
            if (listener.get().equals(activityChangeListener)) {
                this.activityChangeListeners.remove(listener);
            }
        }
    }

    public synchronized void start() {
        if (!canStart()) {
            return;
        }

        // A client that is connected or still connecting is left alone; a disconnected or failed
        // client is replaced by a new one.
        if (this.client != null && (this.client.isConnected() || this.client.isConnecting())) {
            logger.error("Trying to start controller while it is active. Ignoring...");
            return;
        }

        this.client = new GoogleApiClient.Builder(this.context)
                .addApi(ActivityRecognition.API)
                .addConnectionCallbacks(this.connectionCallback)
                .addOnConnectionFailedListener(connectionFailedCallback)
                .build();
        this.client.connect();
        // Any earlier registration is dropped first, so the receiver is registered only once.
        // stop() is what unregisters it.
        this.broadcastManager.unregisterReceiver(this.activityDetectionReceiver);
        this.broadcastManager.registerReceiver(this.activityDetectionReceiver, this.filter);
    }

    protected void registerPendingIntent() {
        // Called from onConnected, so updates are requested only once the client reports it is
        // connected.
        if (this.client == null || !this.client.isConnected()) {
            return;
        }

        Intent intent = new Intent(this.context, ActivityRecognitionIntentService.class);
        // Request code 0 with FLAG_UPDATE_CURRENT returns the matching existing PendingIntent
        // instead of creating a second one, so the field always holds the one stop() must pass to
        // removeActivityUpdates.
        this.pendingIntent = PendingIntent.getService(this.context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        try {
            // 10 * 1000 = 10,000 ms, ten seconds, passed as the detection interval in milliseconds,
            // well inside the two minutes a still event waits for a driving detection.
            ActivityRecognition.ActivityRecognitionApi.requestActivityUpdates(this.client, 10 * 1000, this.pendingIntent);
        } catch (IllegalStateException e) {
            // If the request fails because the client is not ready, reconnecting leads back to
            // onConnected, which calls this method again.
            this.client.reconnect();
        }
    }

    public synchronized void stop() {
        if (this.client == null) {
            return;
        }
        // Updates are removed before disconnect() because the removal call needs the client.
        if (this.pendingIntent != null) {
            ActivityRecognition.ActivityRecognitionApi.removeActivityUpdates(this.client, this.pendingIntent);
            this.pendingIntent = null;
        }

        this.client.disconnect();
        this.client = null;
        // Listeners are dropped as well, so callers must add them again after the next start().
        this.activityChangeListeners.clear();
        this.broadcastManager.unregisterReceiver(this.activityDetectionReceiver);
        cancelPendingStillEventTimer();
        this.lastKnownActivity = null;
    }

    protected void processDetectedActivity(DetectedActivity detectedActivity) {
        int activity = detectedActivity.getType();
        int confidence = detectedActivity.getConfidence();

        // IN_VEHICLE counts at any confidence and cancels any pending still event, so a driving
        // reading within two minutes of a still reading suppresses ACTIVITY_STILL; other types,
        // and still or on-foot readings below 60, produce no event.
        if (activity == DetectedActivity.IN_VEHICLE) {
            cancelPendingStillEventTimer();
            notifyActivityChangeListeners(ACTIVITY_DRIVING);
        } else if (activity == DetectedActivity.STILL && confidence >= ACTIVITY_RECOGNITION_CONFIDENCE_THRESHOLD) {
            startPendingStillEventTimer();
        } else if (activity == DetectedActivity.ON_FOOT && (confidence >= ACTIVITY_RECOGNITION_CONFIDENCE_THRESHOLD)) {
            notifyActivityChangeListeners(ACTIVITY_ON_FOOT);
        }
    }

    private void startPendingStillEventTimer() {
        // 2 * 60 * 1000 = 120,000 ms. Each accepted still reading posts another runnable, so still
        // at 80, then on-foot, then still at 80 again delivers two ACTIVITY_STILL events unless a
        // driving reading comes in between.
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                logger.debug("Still event received.");
                notifyActivityChangeListeners(ACTIVITY_STILL);
            }
        }, 2 * 60 * 1000);
    }

    private void cancelPendingStillEventTimer() {
        // A null token removes every callback and message queued on this handler, which here means
        // every pending still event.
        this.handler.removeCallbacksAndMessages(null);
    }

    protected void notifyActivityChangeListeners(@ActivityRecognitionEventTypes int event) {
        // Entries whose listener has been collected are skipped, not removed from the list.
        for (WeakReference<ActivityChangeListener> listener : this.activityChangeListeners) {
            ActivityChangeListener activityChangeListener = listener.get();
            if (activityChangeListener == null) {
                continue;
            }
            activityChangeListener.onActivityChanged(event);
        }
    }

    @KeepImplementations
    public interface ActivityChangeListener {
        void onActivityChanged(@ActivityRecognitionEventTypes int event);
    }

    private final BroadcastReceiver activityDetectionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The wakelock is held from here to release() below so the device stays awake while
            // the reading is handled.
            int token = WakelockPool.obtain("activityDetectionReceiver:lock");

            Bundle bundle = intent.getExtras();
            DetectedActivity detectedActivity = bundle.getParcelable(ActivityRecognitionIntentService.ACTIVITY_RECOGNITION_EXTRA);

            // A reading is processed when there is no previous one, when its type differs, or when
            // the previous one had confidence below 60. Example: previous STILL at 80, then STILL
            // at 90, is skipped; previous STILL at 40, then STILL at 70, is processed and starts
            // the still timer.
            if (lastKnownActivity == null || detectedActivity == null ||
                    lastKnownActivity.getType() != detectedActivity.getType() ||
                    lastKnownActivity.getConfidence() < ACTIVITY_RECOGNITION_CONFIDENCE_THRESHOLD) {

                lastKnownActivity = detectedActivity;
                processDetectedActivity(lastKnownActivity);
            } else {
                logger.debug("Skip: {}", detectedActivity);
            }

            WakelockPool.release(token);
        }
    };

    private final GoogleApiClient.ConnectionCallbacks connectionCallback = new GoogleApiClient.ConnectionCallbacks() {
        @Override
        public void onConnectionSuspended(int cause) {
            logger.error("Connection suspended.");
            // Reconnects only when the client is neither connected nor connecting; a successful
            // reconnect goes through onConnected and requests updates again.
            if (client.isConnected() || client.isConnecting()) {
                logger.debug("Connection pending. Process stopping.");
                return;
            }
            logger.debug("Client is not connected or not connecting. Reconnecting...");
            client.reconnect();
        }

        @Override
        public void onConnected(Bundle bundle) {
            logger.debug("Connected. Will register pending intent.");
            registerPendingIntent();
        }
    };

    private final GoogleApiClient.OnConnectionFailedListener connectionFailedCallback = new GoogleApiClient.OnConnectionFailedListener() {
        @Override
        public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
            // The failure is only logged; the failed client stays in the field, and a later
            // start() sees it as neither connected nor connecting and builds a new one.
            logger.error("Connection failed with result: {}.", connectionResult);
        }
    };
}

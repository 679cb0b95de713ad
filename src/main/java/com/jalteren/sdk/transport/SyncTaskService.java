/*
 * Runs background sync jobs scheduled through the GCM Network Manager. onRunTask reads the task
 * class name from the extras key written by getExtrasBundle, or from the task tag when there are
 * no extras. runSyncTask then builds the task, takes its lock if it has one, and calls sync unless
 * the network is metered and the task last succeeded within its metered timeout. Successful runs
 * store an elapsedRealtime timestamp in SyncTimeStore, which clears itself when the stored Context
 * hash code differs. GCM result codes tell the scheduler whether the run succeeded, failed or
 * should be rescheduled.
 */
package com.jalteren.sdk.transport;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.net.ConnectivityManagerCompat;
import android.text.TextUtils;

import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.gcm.GcmTaskService;
import com.google.android.gms.gcm.TaskParams;
import com.jalteren.sdk.ISyncTask;
import com.jalteren.sdk.ISynchronizedSyncTask;
import com.jalteren.sdk.JalterenCore;
import com.jalteren.sdk.autotelligent.trip.TripSyncTask;
import com.jalteren.sdk.config.SdkConfigSyncTask;
import com.jalteren.sdk.proguard.Keep;

import java.io.Closeable;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Use this service as constant point to schedule GCM sync task.
 * <p/>
 * To add new tasks use {@link ISyncTask}.
 */
public class SyncTaskService extends GcmTaskService {

    protected static final Logger logger = LoggerFactory.getLogger(SyncTaskService.class);

    private ConnectivityManager connectivityManager;
    private SyncTimeStore syncTimeStore;

    @Override
    public void onCreate() {
        super.onCreate();
        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        syncTimeStore = new SyncTimeStore(getApplicationContext());
    }

    @Override
    public int onRunTask(TaskParams taskParams) {
        String taskClassName;

        // When extras exist but lack the class key, the name is null and the run fails; the tag is
        // used only when there are no extras.
        if (taskParams.getExtras() != null) {
            taskClassName = taskParams.getExtras().getString("network_task_class_name");
        } else {
            taskClassName = taskParams.getTag();
        }

        if (!TextUtils.isEmpty(taskClassName)) {
            return runSyncTask(taskClassName, taskParams.getExtras(), getApplicationContext());
        }

        return GcmNetworkManager.RESULT_FAILURE;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent gets no work: the service stops at once and asks not to be restarted.
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Use this method to add {@link Bundle} arguments to a scheduled task.
     *
     * @param taskClass type of {@link ISyncTask}
     * @return arguments bundle
     */
    @Keep
    public static Bundle getExtrasBundle(Class<? extends ISyncTask> taskClass) {
        final Bundle bundle = new Bundle();
        // The name must load with Class.forName and have a public Context constructor unless it is
        // one of the two built-in tasks.
        bundle.putString("network_task_class_name", taskClass.getName());
        return bundle;
    }

    private int runSyncTask(@NonNull final String className,
                            @Nullable final Bundle extras,
                            @NonNull final Context context) {

        // Reschedules instead of failing while the SDK core is not initialized, so the task is
        // tried again later.
        if (!JalterenCore.isInitialized()) {
            return GcmNetworkManager.RESULT_RESCHEDULE;
        }

        ISyncTask syncTaskAndClose = null;

        // No reflection call for default tasks
        if (TripSyncTask.class.getName().equals(className)) {
            syncTaskAndClose = new TripSyncTask(context);
        } else if (SdkConfigSyncTask.class.getName().equals(className)) {
            syncTaskAndClose = new SdkConfigSyncTask(context);
        } else {
            try {
                // Any failure to load, construct or cast the class is caught and leaves the task
                // null.
                Class clazz = Class.forName(className);
                syncTaskAndClose = (ISyncTask) clazz.getConstructor(Context.class).newInstance(context);
            } catch (Exception ex) {
                // task stays null and is reported as failed below
            }
        }

        if (syncTaskAndClose == null) {
            return GcmNetworkManager.RESULT_FAILURE;
        }

        syncTaskAndClose.setExtras(extras);

        final ISynchronizedSyncTask lockingSyncTask = syncTaskAndClose instanceof ISynchronizedSyncTask
                ? (ISynchronizedSyncTask) syncTaskAndClose : null;

        boolean lockAcquired = true;
        if (lockingSyncTask != null) {
            lockAcquired = lockingSyncTask.acquireSyncLock();
        }

        // A lock held elsewhere counts as success: the task is closed and not rescheduled.
        if (!lockAcquired) {
            if (syncTaskAndClose instanceof Closeable) {
                try {
                    ((Closeable) syncTaskAndClose).close();
                } catch (IOException e) { /* mute */ }
            }
            return GcmNetworkManager.RESULT_SUCCESS;
        }

        ISyncTask.SyncResult syncResult = null;
        try {
            // Unmetered networks always sync; metered ones sync only when no success is stored or
            // the last one is older than the task's timeout. With a 3600000 ms timeout and a last
            // success 1000000 ms ago, a metered run is skipped.
            final boolean activeNetworkMetered = ConnectivityManagerCompat.isActiveNetworkMetered(connectivityManager);
            final long meteredTimeoutInMs = syncTaskAndClose.getMeteredSyncTimeoutMs();
            final Long lastSyncTime = syncTimeStore.getTaskExecutionTime(syncTaskAndClose);
            final boolean syncTimeout = lastSyncTime == null || SystemClock.elapsedRealtime() - lastSyncTime > meteredTimeoutInMs;

            final boolean shouldSync = !activeNetworkMetered || syncTimeout;

            if (shouldSync) {
                syncResult = syncTaskAndClose.sync();

                if (syncResult == ISyncTask.SyncResult.SUCCESS) {
                    // Only SUCCESS updates the stored time; other results keep the older time, so
                    // the next metered run is not held back by them.
                    syncTimeStore.storeTaskExecutionTime(syncTaskAndClose);
                }
            }
        } finally {
            // Runs even when sync throws, so the task is always closed and its lock released; an
            // unacquired lock never gets here because of the early return.
            if (syncTaskAndClose instanceof Closeable) {
                try {
                    ((Closeable) syncTaskAndClose).close();
                } catch (IOException e) { /* mute */ }
            }
            if (lockingSyncTask != null) {
                lockingSyncTask.releaseSyncLock();
            }
        }

        // A skipped sync reports success; otherwise the task's SyncResult gives its own GCM code.
        return syncResult != null ? syncResult.getGcmResultCode() : GcmNetworkManager.RESULT_SUCCESS;
    }

    static final class SyncTimeStore {

        final SharedPreferences prefs;

        SyncTimeStore(Context context) {
            prefs = context.getSharedPreferences("gcm_upload_times", 0);

            // Compared with the stored hash code: a different value clears every stored time and
            // saves the new code, and on first use only the code is saved.
            final int applicationInstanceCode = context.hashCode();
            final int savedApplicationHashcode = prefs.getInt("runtime_id", 0);

            if (prefs.contains("runtime_id")) { // store may be empty
                if (savedApplicationHashcode != applicationInstanceCode) { // reset time store when the runtime changes
                    prefs.edit().clear().putInt("runtime_id", applicationInstanceCode).apply();
                }
            } else {
                prefs.edit().putInt("runtime_id", applicationInstanceCode).apply();
            }
        }

        Long getTaskExecutionTime(ISyncTask syncTask) {
            final String key = syncTask.getClass().getName();
            // Keyed by the task's class name; null means no success is stored since the last
            // reset, and the -1 default is never returned because contains is checked first.
            return prefs.contains(key) ? prefs.getLong(key, -1) : null;
        }

        void storeTaskExecutionTime(ISyncTask syncTask) {
            // elapsedRealtime counts from boot, the same clock runSyncTask compares against.
            final long elapsedRealtime = SystemClock.elapsedRealtime();
            prefs.edit().putLong(syncTask.getClass().getName(), elapsedRealtime).apply();
        }
    }
}

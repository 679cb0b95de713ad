/*
 * Registers one activity lifecycle listener per process, held in a static field, and exposes its
 * foreground state through getState().
 */
package com.jalteren.sdk.heartbeat;

import android.app.Application;
import android.content.Context;

import com.jalteren.sdk.Shutdownable;
import com.jalteren.sdk.config.HeartbeatConfig;
import com.jalteren.sdk.utils.AppForegroundListener;

/**
 * Follows whether the app has a started activity, for the heartbeat to report.
 */
public class ActivityStateChecker implements Shutdownable {
    /**
     * Static and volatile, so getState() reads the current listener from any thread without
     * locking.
     */
    private static volatile AppForegroundListener listener;

    private final Context context;
    private final HeartbeatConfig config;

    public ActivityStateChecker(Context context, HeartbeatConfig config) {
        this.context = context.getApplicationContext();
        this.config = config;
    }

    public synchronized void start() {
        // Registers only once, only on an Application context, and only if collection is enabled
        // when start() runs. A later change of the setting has no effect until shutdown and
        // restart.
        if (listener == null && context instanceof Application && config.isCollectionEnabled()) {
            listener = new AppForegroundListener();
            ((Application) context).registerActivityLifecycleCallbacks(listener);
        }
    }

    @Override
    public synchronized void shutdown() {
        if (listener != null && context instanceof Application) {
            ((Application) context).unregisterActivityLifecycleCallbacks(listener);
        }
        listener = null;
    }

    /** True in the foreground, false in the background, null when not followed. */
    public static Boolean getState() {
        AppForegroundListener current = listener;
        return current == null ? null : current.isInForeground();
    }
}

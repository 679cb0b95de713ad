/*
 * Tracks which activities are started and not yet stopped, and turns the change between none and
 * at least one into app-level callbacks. The platform drives it through onActivityStarted and
 * onActivityStopped once the object is registered as lifecycle callbacks. Those two methods share
 * one weakly keyed set with isInForeground. The listener may be null or replaced at any time, and
 * callbacks are simply skipped while it is null.
 */
package com.jalteren.sdk.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.annotation.Nullable;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class AppForegroundListener implements Application.ActivityLifecycleCallbacks {

    public interface IForegroundListener {

        void onAppForegrounded();

        void onAppBackgrounded();

    }

    /**
     * Weak keys let a collected activity drop out without a stop callback. isInForeground can then
     * turn false without onAppBackgrounded being called.
     */
    private final Set<Activity> foregroundActivities = Collections.newSetFromMap(new WeakHashMap<Activity, Boolean>());
    private IForegroundListener listener;

    public AppForegroundListener(@Nullable IForegroundListener listener) {
        setListener(listener);
    }

    public AppForegroundListener() {
        this(null);
    }

    public void setListener(@Nullable IForegroundListener listener) {
        this.listener = listener;
    }

    public boolean isInForeground() {
        return !foregroundActivities.isEmpty();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The set is checked before the add, so only the first started activity fires. If A is
        // started, the call fires; B starting while A is still present does not.
        if (foregroundActivities.isEmpty() && listener != null) {
            listener.onAppForegrounded();
        }
        foregroundActivities.add(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Removing before the check fires only when the last activity stops. When moving from A to
        // B, B starts before A stops, so no background event is sent.
        foregroundActivities.remove(activity);
        if (foregroundActivities.isEmpty() && listener != null) {
            listener.onAppBackgrounded();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

}

/*
 * Tracks which activity is in the foreground and passes it to the shared
 * ApplicationStateRepository. startObserving registers one callback object with the application,
 * and stopObserving unregisters that same object, so both calls should use the same Application.
 */
package com.raltetia.roktsdk

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

internal class ActivityLifeCycleObserver(
    private val applicationStateRepository: ApplicationStateRepository,
) {
    /**
     * Only the resume event does any work, because the repository needs just the most recently
     * resumed activity; the other callbacks are left empty.
     */
    private val lifecycleCallback = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        }

        override fun onActivityStarted(activity: Activity) {
        }

        override fun onActivityResumed(activity: Activity) {
            // A weak reference lets the activity be garbage-collected after it is destroyed, so
            // readers must handle get() returning null.
            applicationStateRepository.currentActivity = WeakReference(activity)
        }

        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivityStopped(activity: Activity) {
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityDestroyed(activity: Activity) {
        }
    }

    fun startObserving(application: Application) {
        application.registerActivityLifecycleCallbacks(lifecycleCallback)
    }

    fun stopObserving(application: Application) {
        application.unregisterActivityLifecycleCallbacks(lifecycleCallback)
    }
}

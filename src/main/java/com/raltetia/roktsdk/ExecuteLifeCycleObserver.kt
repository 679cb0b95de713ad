/*
 * Ties a registered event listener to a lifecycle, so the listener is removed from
 * ApplicationStateRepository when that lifecycle is destroyed. observe attaches this observer to
 * the given lifecycle, or to the process lifecycle when none is given.
 */
package com.raltetia.roktsdk

import android.content.Context
import android.os.Handler
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

internal class ExecuteLifeCycleObserver(
    val context: Context,
    val applicationStateRepository: ApplicationStateRepository,
    val partnerInfo: PartnerDataInfo,
    val processLifecycle: Lifecycle,
    val lifecycle: Lifecycle?,
) : DefaultLifecycleObserver {

    fun observe() {
        // Posted to the main looper because androidx Lifecycle requires addObserver to run on the
        // main thread.
        Handler(context.mainLooper).post {
            // Try to use the provided lifecycle, otherwise fallback to using the process lifecycle observer
            lifecycle?.addObserver(this) ?: processLifecycle.addObserver(this)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)

        // With no timestamped name, only a listener stored under the empty key is removed.
        applicationStateRepository.removeEventListeners(partnerInfo.timeStampedViewName ?: "")
    }
}

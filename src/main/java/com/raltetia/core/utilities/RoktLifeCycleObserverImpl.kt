/*
 * Lets other code register one-shot resume handlers and destroy handlers tied to a Lifecycle. The
 * observer attaches itself on the main thread after construction. It fires and drops the resume
 * handlers on each resume, and on destroy it runs the destroy handlers, clears both sets and
 * detaches.
 */
package com.raltetia.core.utilities

import android.content.Context
import android.os.Handler
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.raltetia.common.api.DestroyLifecycleHandler
import com.raltetia.common.api.ResumeLifecycleHandler
import com.raltetia.common.api.RoktLifeCycleObserver

class RoktLifeCycleObserverImpl(
    context: Context,
    private val lifecycle: Lifecycle
) : DefaultLifecycleObserver, RoktLifeCycleObserver {
    /**
     * Sets ignore duplicates, so a handler registered twice fires once.
     */
    private val resume = mutableSetOf<ResumeLifecycleHandler>()
    private val destroy = mutableSetOf<DestroyLifecycleHandler>()

    init {
        // Posted because observers must be added on the main thread; if the lifecycle is already
        // resumed by then, the new observer still receives onResume.
        Handler(context.mainLooper).post {
            lifecycle.addObserver(this)
        }
    }

    override fun registerDestroyHandler(destroyHandler: DestroyLifecycleHandler) {
        // The lock keeps registration from other threads consistent with the callbacks that
        // iterate and clear the sets.
        synchronized(this) {
            destroy += destroyHandler
        }
    }

    override fun registerResumeHandler(resumeHandler: ResumeLifecycleHandler) {
        synchronized(this) {
            resume += resumeHandler
        }
    }

    override fun deregister(resumeHandler: ResumeLifecycleHandler) {
        synchronized(this) {
            resume -= resumeHandler
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        synchronized(this) {
            // Resume handlers are one-shot: each fires on the first resume after it registers,
            // then is dropped. A copy is iterated, as a handler may deregister itself.
            resume.toList().forEach { it.resume() }
            resume.clear()
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        synchronized(this) {
            destroy.forEach { it.destroy() }
            // Resume handlers still pending at destroy are dropped without firing.
            resume.clear()
            destroy.clear()

            lifecycle.removeObserver(this)
        }
    }
}

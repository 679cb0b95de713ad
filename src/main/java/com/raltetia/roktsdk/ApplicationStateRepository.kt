/*
 * Holds the SDK's shared runtime state: the current activity, per-execution state bags keyed by
 * id, close handlers for open layouts, and event listeners and pending lifecycles keyed by view
 * name. Listeners and lifecycles are matched by string prefix, so a plain view name reaches every
 * timestamped entry built from it. Close handlers are held weakly, so layouts that have already
 * been collected are skipped when overlays close.
 */
package com.raltetia.roktsdk

import android.app.Activity
import androidx.lifecycle.Lifecycle
import com.raltetia.roktsdk.di.RoktEventListenerMap
import com.raltetia.roktsdk.ui.LayoutCloseHandler
import java.lang.ref.WeakReference

internal class ApplicationStateRepository(
    @RoktEventListenerMap
    private val roktEventListeners: Map<String, @JvmSuppressWildcards RoktEventListener>,
) {
    /**
     * Starts empty and is replaced by ActivityLifeCycleObserver on each resume.
     */
    var currentActivity: WeakReference<Activity> = WeakReference(null)
    private val layoutsCloseHandlers = mutableListOf<WeakReference<LayoutCloseHandler>>()
    /**
     * Copied into a new mutable map, so listeners added or removed at runtime do not change the
     * injected map.
     */
    private var eventListeners: MutableMap<String, RoktEventListener> = roktEventListeners.toMutableMap()
    private val executeStateBagMap = mutableMapOf<String, ExecuteStateBag>()
    var tempLifecycleMap: MutableMap<String, Lifecycle> = mutableMapOf()

    fun getExecuteStateBag(id: String): ExecuteStateBag? {
        return executeStateBagMap[id]
    }

    fun addExecuteStateBag(
        id: String,
        viewName: String,
        attributes: Map<String, String>?,
        callback: Rokt.RoktCallback? = null,
        placeholders: Map<String, WeakReference<Widget>>? = null,
        eventCallback: Rokt.RoktEventCallback? = null,
    ) {
        // Requires a live current activity: if none has been resumed, or it has been collected,
        // the !! throws. Calling again with the same id replaces the earlier bag.
        this.executeStateBagMap[id] = ExecuteStateBag(
            viewName,
            WeakReference(currentActivity.get()!!),
            attributes.orEmpty(),
            WeakReference(callback),
            placeholders,
            roktEventCallback = eventCallback,
        )
    }

    fun addClosableReference(layoutCloseHandler: LayoutCloseHandler) {
        this.layoutsCloseHandlers.add(WeakReference(layoutCloseHandler))
    }

    fun removeClosableReference(layoutCloseHandler: LayoutCloseHandler) {
        // Matches on the referenced handler, so references whose handler was already collected are
        // not removed here.
        this.layoutsCloseHandlers.removeIf { it.get() == layoutCloseHandler }
    }

    /**
     * Closes each handler that is still alive, then drops all references, so each registration is
     * closed at most once.
     */
    fun closeOverlays() {
        for (handler in this.layoutsCloseHandlers) {
            handler.get()?.closeLayout()
        }
        this.layoutsCloseHandlers.clear()
    }

    fun removeEventListeners(timeStampedViewName: String) {
        eventListeners.remove(timeStampedViewName)
    }

    /**
     * Reads and removes in one step, so a stored lifecycle is handed out only once, and a second
     * call with the same name returns null.
     */
    fun getTempExecuteLifecycle(viewName: String): Lifecycle? {
        val lifecycle = tempLifecycleMap[viewName]
        tempLifecycleMap.remove(viewName)
        return lifecycle
    }

    /**
     * Removes every key that starts with viewName; a null viewName becomes the empty prefix, which
     * matches all keys and clears the map.
     */
    fun clearExecuteLifecycle(viewName: String?) {
        tempLifecycleMap.entries.removeIf {
            it.key.startsWith(viewName ?: "")
        }
    }

    /**
     * Prefix match: for "home", the keys "home" and "home1700" both match, while "myhome" does
     * not.
     */
    fun getAllEventListener(viewName: String): List<RoktEventListener> {
        return eventListeners.filter { it.key.startsWith(viewName) }.values.toList()
    }

    fun addEventListener(timeStampedViewName: String, listener: RoktEventListener) {
        eventListeners[timeStampedViewName] = listener
    }
}

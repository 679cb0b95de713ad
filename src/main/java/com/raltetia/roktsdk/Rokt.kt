package com.raltetia.roktsdk

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * The offers SDK's public entry point: the callbacks a partner passes in and the reasons and event
 * types it receives back.
 */
public object Rokt {

    internal val roktImplementation: RoktInternalImplementation = RoktInternalImplementation()

    /**
     * Starts the SDK for the partner's tag: it reads its configuration from the server in the
     * background, and placements are executed once that succeeded; [onInitComplete] hears whether
     * it did.
     */
    public fun init(
        roktTagId: String,
        appVersion: String,
        activity: Activity,
        fontFilePathMap: Map<String, String> = emptyMap(),
        onInitComplete: ((Boolean) -> Unit)? = null,
    ) {
        roktImplementation.init(roktTagId, appVersion, activity, fontFilePathMap, onInitComplete)
    }

    /**
     * Asks the server for the experience of [viewName] and draws each embedded plugin in the
     * placeholder named by its location; [callback] hears load and unload, [roktEventListener]
     * every V2 event of the execute's placements.
     */
    public fun execute(
        viewName: String,
        attributes: Map<String, String>,
        callback: RoktCallback? = null,
        placeholders: Map<String, WeakReference<Widget>>? = null,
        roktEventCallback: RoktEventCallback? = null,
        roktEventListener: RoktEventListener? = null,
    ) {
        roktImplementation.execute(viewName, attributes, callback, placeholders, roktEventCallback, roktEventListener)
    }

    /**
     * Closes the overlay and bottom-sheet placements that are showing; each reports a dismissal
     * by the partner and unloads.
     */
    public fun close() {
        roktImplementation.applicationStateRepository.closeOverlays()
    }

    /**
     * V1 callback of one execute: the placement loaded, unloaded (with its reason), or wants the
     * partner's loading indicator shown or hidden.
     */
    public interface RoktCallback {
        public fun onLoad()
        public fun onUnload(reason: UnloadReasons)
        public fun onShouldShowLoadingIndicator()
        public fun onShouldHideLoadingIndicator()
    }

    public enum class UnloadReasons {
        FINISHED,
        NO_OFFERS,
        NO_WIDGET,
        UNKNOWN,
        UNKNOWN_PLACEHOLDER,
        NETWORK_ERROR,
        INIT_FAILED,
        ;

        public companion object {
            /** The reason with this name, or UNKNOWN for a name this version doesn't know. */
            public fun from(name: String): UnloadReasons = entries.firstOrNull { it.name == name } ?: UNKNOWN
        }
    }

    public enum class RoktEventType {
        FirstPositiveEngagement,
    }

    /**
     * Handed to the partner with FirstPositiveEngagement, so it can send fulfilment attributes
     * back to the offer.
     */
    public class RoktEventHandler(private val sendAttributes: (Map<String, String>) -> Unit) {
        public fun setFulfillmentAttributes(attributes: Map<String, String>) {
            sendAttributes(attributes)
        }
    }

    public interface RoktEventCallback {
        public fun onEvent(eventType: RoktEventType, roktEventHandler: RoktEventHandler)
    }
}

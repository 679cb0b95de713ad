/*
 * Adapts a legacy placement callback so that one object can serve both the old callback and the
 * newer event listeners. Load and unload notifications go only to the wrapped Rokt.RoktCallback.
 * The two loading-indicator methods go to that callback first and then to the listeners. Every
 * engagement and placement method goes only to the listeners. The listener list is fetched from
 * the repository for viewName on each call, so a listener registered after construction still
 * receives later events.
 */
package com.raltetia.roktsdk

/**
 * Bridges legacy RoktLegacyCallback (V1) to V2 event model.
 * Forwards V1 events to the callback AND dispatches V2 events to listeners.
 */
class LegacyCallbackAdapter(
    private val callback: Rokt.RoktCallback,
    private val implementation: RoktInternalImplementation,
    private val viewName: String
) : RoktLegacy.RoktLegacyCallback {
    override fun onLoad() {
        callback.onLoad()
    }

    override fun onUnload(reason: RoktLegacy.UnloadReasons) {
        // The unload reason crosses between the two enum types by its constant name, so this
        // conversion depends on both enums using matching names.
        callback.onUnload(Rokt.UnloadReasons.from(reason.name))
    }

    override fun onShouldShowLoadingIndicator() {
        // Process for specific events (V1)
        callback.onShouldShowLoadingIndicator()

        // Process for all events (V2)
        for (eventListener in implementation.applicationStateRepository.getAllEventListener(viewName)) {
            eventListener.onEvent(RoktEvent.ShowLoadingIndicator)
        }
    }

    /**
     * Keeps the same order as the show method: the wrapped callback is notified before any
     * listener.
     */
    override fun onShouldHideLoadingIndicator() {
        callback.onShouldHideLoadingIndicator()
        for (eventListener in implementation.applicationStateRepository.getAllEventListener(viewName)) {
            eventListener.onEvent(RoktEvent.HideLoadingIndicator)
        }
    }

    /**
     * From here on, no method calls the wrapped callback, so a V1-only integration never sees
     * these events.
     */
    override fun onPositiveEngagement(id: String) {
        for (eventListener in implementation.applicationStateRepository.getAllEventListener(viewName)) {
            eventListener.onEvent(RoktEvent.PositiveEngagement(id))
        }
    }

    override fun onFirstPositiveEngagement(id: String, roktEventHandler: RoktLegacy.RoktLegacyEventHandler) {
        for (eventListener in implementation.applicationStateRepository.getAllEventListener(viewName)) {
            // A new wrapper is built inside the loop, so each listener gets its own wrapper around
            // the same legacy handler.
            eventListener.onEvent(RoktEvent.FirstPositiveEngagement(id, LegacyEventHandlerWrapper(roktEventHandler)))
        }
    }

    override fun onPlacementInteractive(id: String) {
        for (eventListener in implementation.applicationStateRepository.getAllEventListener(viewName)) {
            eventListener.onEvent(RoktEvent.PlacementInteractive(id))
        }
    }

    override fun onPlacementReady(id: String) {
        for (eventListener in implementation.applicationStateRepository.getAllEventListener(viewName)) {
            eventListener.onEvent(RoktEvent.PlacementReady(id))
        }
    }

    override fun onOfferEngagement(id: String) {
        for (eventListener in implementation.applicationStateRepository.getAllEventListener(viewName)) {
            eventListener.onEvent(RoktEvent.OfferEngagement(id))
        }
    }

    override fun onPlacementCompleted(id: String) {
        for (eventListener in implementation.applicationStateRepository.getAllEventListener(viewName)) {
            eventListener.onEvent(RoktEvent.PlacementCompleted(id))
        }
    }

    override fun onPlacementClosed(id: String) {
        for (eventListener in implementation.applicationStateRepository.getAllEventListener(viewName)) {
            eventListener.onEvent(RoktEvent.PlacementClosed(id))
        }
    }

    /**
     * The id may be null and is passed to the event unchanged.
     */
    override fun onPlacementFailure(id: String?) {
        for (eventListener in implementation.applicationStateRepository.getAllEventListener(viewName)) {
            eventListener.onEvent(RoktEvent.PlacementFailure(id))
        }
    }
}

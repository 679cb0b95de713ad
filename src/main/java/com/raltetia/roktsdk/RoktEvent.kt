/*
 * Sealed, so a when over RoktEvent can be exhaustive. The loading-indicator events are singletons
 * with no data. The placement and engagement events carry a token. OpenUrl carries the address and
 * whether to open it in the app.
 */
package com.raltetia.roktsdk

/**
 * V2 events a partner receives through a [RoktEventListener].
 */
public sealed class RoktEvent {
    public object ShowLoadingIndicator : RoktEvent()
    public object HideLoadingIndicator : RoktEvent()
    public data class PlacementReady(val token: String) : RoktEvent()
    public data class PlacementInteractive(val token: String) : RoktEvent()
    public data class PlacementCompleted(val token: String) : RoktEvent()
    public data class PlacementClosed(val token: String) : RoktEvent()
    /**
     * Its token is the only optional one among these events; it defaults to null.
     */
    public data class PlacementFailure(val token: String? = null) : RoktEvent()
    public data class OfferEngagement(val token: String) : RoktEvent()
    public data class PositiveEngagement(val token: String) : RoktEvent()
    public data class FirstPositiveEngagement(
        val token: String,
        val fulfillmentAttributes: FulfillmentAttributes,
    ) : RoktEvent()
    public data class OpenUrl(val url: String, val inApp: Boolean) : RoktEvent()
}

/*
 * Event kinds, encoded by their constant names since none has a serial name. Renaming a constant
 * changes what is sent.
 */
package com.raltetia.network.model.event

import kotlinx.serialization.Serializable

@Serializable
enum class NetworkEventType {
    SignalImpression,
    SignalViewed,
    SignalInitialize,
    SignalLoadStart,
    SignalLoadComplete,
    SignalGatedResponse,
    SignalResponse,
    SignalDismissal,
    SignalActivation,
    CaptureAttributes,
    SignalTimeOnSite,
}

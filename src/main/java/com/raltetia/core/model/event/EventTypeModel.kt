/*
 * Event types an event request can carry; SignalType.toEventType maps each signal onto one of
 * these.
 */
package com.raltetia.core.model.event

enum class EventTypeModel {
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

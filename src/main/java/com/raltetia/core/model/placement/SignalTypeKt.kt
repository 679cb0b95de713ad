/*
 * Maps each SignalType to the EventTypeModel that is used when the signal is sent as an event.
 * Most signals map to the event that has the same name.
 */
package com.raltetia.core.model.placement

import com.raltetia.core.model.event.EventTypeModel

/**
 * The event a signal is reported as.
 */
fun SignalType.toEventType(): EventTypeModel = when (this) {
    SignalType.SignalImpression -> EventTypeModel.SignalImpression
    SignalType.SignalViewed -> EventTypeModel.SignalViewed
    SignalType.SignalInitialize -> EventTypeModel.SignalInitialize
    SignalType.SignalLoadComplete -> EventTypeModel.SignalLoadComplete
    SignalType.SignalResponse -> EventTypeModel.SignalResponse
    SignalType.SignalGatedResponse -> EventTypeModel.SignalGatedResponse
    SignalType.SignalDismissal -> EventTypeModel.SignalDismissal
    SignalType.SignalActivation -> EventTypeModel.SignalActivation
    // These two signals have no event of their own and are sent as SignalResponse. Because the
    // when is exhaustive, a new SignalType will not compile until it is mapped here.
    SignalType.SignalSdkDiagnostic, SignalType.SignalCartItemInstantPurchaseInitiated -> EventTypeModel.SignalResponse
}

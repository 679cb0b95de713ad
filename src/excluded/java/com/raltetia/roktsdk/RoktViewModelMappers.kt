/*
 * Converts internal SDK types to public or network-facing ones: SDK events become RoktEvent
 * values, signal types become network signal types, and UI view state is copied field by field to
 * and from plugin view state. Inputs with no counterpart throw IllegalArgumentException rather
 * than mapping to a default.
 */
package com.raltetia.roktsdk

import events.SdkEvent
import events.SignalType
import plugin.PluginViewState
import com.raltetia.roktux.RoktUxViewState
import network.NetworkSignalType

@Suppress("NestedBlockDepth")
internal fun SdkEvent.toEvent(): RoktEvent {
    // Each listed event subtype maps one-to-one, passing its fields through; any other SdkEvent
    // subtype reaches the else branch and throws, so a new subtype needs its own branch to be
    // forwarded.
    return when (this) {
        is SdkEvent.PlacementCompleted -> RoktEvent.PlacementCompleted(value)
        is SdkEvent.PlacementFailure -> RoktEvent.PlacementFailure(value)
        is SdkEvent.PlacementClosed -> RoktEvent.PlacementClosed(value)
        is SdkEvent.PlacementInteractive -> RoktEvent.PlacementInteractive(value)
        is SdkEvent.PlacementReady -> RoktEvent.PlacementReady(value)
        is SdkEvent.OfferEngagement -> RoktEvent.OfferEngagement(value)
        is SdkEvent.PositiveEngagement -> RoktEvent.PositiveEngagement(value)
        is SdkEvent.OpenUrl -> RoktEvent.OpenUrl(url, inApp)
        is SdkEvent.CartItemInstantPurchase -> RoktEvent.CartItemInstantPurchase(
            cartItemId,
            catalogItemId,
            currency,
            description,
            linkedProductId,
            providerId,
            totalPrice,
            unitPrice,
            quantity,
        )

        else -> throw IllegalArgumentException("Unsupported event type")
    }
}

@Suppress("TooGenericExceptionThrown")
internal fun SignalType.toNetworkEventType(): NetworkSignalType {
    // The when has no else branch, so it is exhaustive over SignalType; SignalSdkDiagnostic has no
    // network counterpart and throws, so callers that may pass it must filter it beforehand or
    // catch the exception.
    return when (this) {
        SignalType.SignalLoadComplete -> NetworkSignalType.SignalLoadComplete
        SignalType.SignalImpression -> NetworkSignalType.SignalImpression
        SignalType.SignalViewed -> NetworkSignalType.SignalViewed
        SignalType.SignalInitialize -> NetworkSignalType.SignalInitialize
        SignalType.SignalGatedResponse -> NetworkSignalType.SignalGatedResponse
        SignalType.SignalResponse -> NetworkSignalType.SignalResponse
        SignalType.SignalDismissal -> NetworkSignalType.SignalDismissal
        SignalType.SignalActivation -> NetworkSignalType.SignalActivation
        SignalType.SignalCartItemInstantPurchaseInitiated -> NetworkSignalType.SignalCartItemInstantPurchaseInitiated
        SignalType.SignalSdkDiagnostic -> throw IllegalArgumentException("SignalSdkDiagnostic is not supported")
    }
}

@Suppress("TooGenericExceptionThrown")
internal fun RoktUxViewState.toPluginViewState(): PluginViewState {
    // Copies each field as is; no validation or defaults are applied.
    return PluginViewState(
        name = this.name,
        count = this.count,
        counts = this.counts,
        nestedCounts = this.nestedCounts,
        isEnabled = this.isEnabled,
    )
}

@Suppress("TooGenericExceptionThrown")
internal fun PluginViewState.toRoktViewState(): RoktUxViewState {
    // All five fields are copied unchanged; named arguments keep the mapping correct regardless of
    // constructor parameter order.
    val name = this.name
    val count = this.count
    val counts = this.counts
    val nestedCounts = this.nestedCounts
    val isEnabled = this.isEnabled

    return RoktUxViewState(
        name = name,
        counts = counts,
        nestedCounts = nestedCounts,
        count = count,
        isEnabled = isEnabled,
    )
}

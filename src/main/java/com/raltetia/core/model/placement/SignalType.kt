package com.raltetia.core.model.placement

/**
 * The signal a response option, or the SDK itself, reports to the ad server.
 */
enum class SignalType {
    SignalImpression,
    SignalViewed,
    SignalInitialize,
    SignalLoadComplete,
    SignalResponse,
    SignalGatedResponse,
    SignalDismissal,
    SignalActivation,
    SignalSdkDiagnostic,
    SignalCartItemInstantPurchaseInitiated,
}

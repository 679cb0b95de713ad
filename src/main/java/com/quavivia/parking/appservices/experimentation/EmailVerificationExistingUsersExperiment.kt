/*
 * Asks the ExperimentationService for this experiment's variant and maps its value onto the local
 * Variant enum. The Amplitude user id is logged with both the raw result and the mapped one. NONE
 * is returned whenever nothing usable comes back.
 */
package com.quavivia.parking.appservices.experimentation

import com.amplitude.api.Amplitude
import com.quavivia.parking.appservices.logging.LogTag
import com.quavivia.parking.appservices.utilities.QuaviViaLogger

object EmailVerificationExistingUsersExperiment : IExperiment {
    override val key: String = "email-verification-existing-users"

    fun resolveVariant(service: ExperimentationService): Variant {
        var variant: Variant? = null
        val resolvedVariant = service.getVariantForExperiment(this)
        QuaviViaLogger.debugLog(LogTag.EXPERIMENTATION, "User ${Amplitude.getInstance().userId}: Amplitude Variant=$resolvedVariant")
        resolvedVariant?.let {  resolved ->
            resolved.value?.let {
                // Matching is exact on variantKey. For example, "five_sessions" gives
                // GracePeriod5Sessions with gracePeriod 5, and an unknown value such as
                // "treatment" gives NONE.
                variant = Variant.values().find { ex -> ex.variantKey == resolved.value } ?: Variant.NONE
            }
        }

        // Covers a null result or a null value, where neither let block assigns variant.
        if(variant == null) variant = Variant.NONE

        QuaviViaLogger.debugLog(LogTag.EXPERIMENTATION, "User ${Amplitude.getInstance().userId} -> $variant")
        return variant
    }

    enum class Variant(val variantKey: String, val gracePeriod: Int? = null) {
        NONE(""),
        Exempt("control"),
        GracePeriod2Sessions("two_sessions", 2),
        GracePeriod5Sessions("five_sessions", 5)
    }
}

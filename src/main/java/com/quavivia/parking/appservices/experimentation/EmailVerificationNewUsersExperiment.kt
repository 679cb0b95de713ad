/*
 * Resolves this experiment's variant the same way as the existing-users experiment. The service's
 * value is matched against each Variant's key, and a missing or unrecognised value yields NONE.
 */
package com.quavivia.parking.appservices.experimentation

import com.amplitude.api.Amplitude
import com.quavivia.parking.appservices.logging.LogTag
import com.quavivia.parking.appservices.utilities.QuaviViaLogger

object EmailVerificationNewUsersExperiment : IExperiment {
    override val key: String = "email-verification-new-users"

    fun resolveVariant(service: ExperimentationService): Variant {
        var variant: Variant? = null
        val resolvedVariant = service.getVariantForExperiment(this)
        QuaviViaLogger.debugLog(LogTag.EXPERIMENTATION, "User ${Amplitude.getInstance().userId}: Amplitude Variant=$resolvedVariant")
        resolvedVariant?.let {  resolved ->
            resolved.value?.let {
                // "treatment" maps to Required, whose gracePeriod is 0, while "control" maps to
                // Exempt, whose gracePeriod is null.
                variant = Variant.values().find { ex -> ex.variantKey == resolved.value } ?: Variant.NONE
            }
        }

        // Reached with variant still null when the service returns null or a result whose value is
        // null.
        if(variant == null) variant = Variant.NONE

        QuaviViaLogger.debugLog(LogTag.EXPERIMENTATION, "User ${Amplitude.getInstance().userId} -> $variant")
        return variant
    }

    enum class Variant(val variantKey: String, val gracePeriod: Int? = null) {
        NONE(""),
        Exempt("control"),
        Required("treatment", 0)
    }
}

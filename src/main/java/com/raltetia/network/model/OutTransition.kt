/*
 * Closed set of exit transitions, chosen polymorphically by serial name; fade-out is the only
 * variant.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
sealed class OutTransition {
    /**
     * The discriminator value "FadeOut" selects this subclass.
     */
    @Serializable
    @SerialName("FadeOut")
    data class FadeOut(
        val settings: FadeOutTransitionSettings,
    ) : OutTransition()
}

/*
 * Serializable sealed hierarchy of transitions whose one variant is a fade-in carrying its own
 * settings.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class InTransition {
    @Serializable
    @SerialName("FadeIn")
    data class FadeIn(
        val settings: FadeInTransitionSettings,
    ) : InTransition()
}

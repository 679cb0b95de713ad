/*
 * Polymorphic serializable transition, with each subclass told apart by its serial name when
 * encoded or decoded.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public sealed class Transition {
    /**
     * Encoded under the name FadeInOut, which picks this subclass when decoding.
     */
    @Serializable
    @SerialName("FadeInOut")
    public data class FadeInOut(val settings: FadeInOutTransitionSettings) : Transition()
}

package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Peek-through size specification.
 */
@Serializable
sealed class PeekThroughSize {

    /**
     * The peek-through amount given as a percentage.
     */
    @Serializable
    @SerialName("Percentage")
    data class Percentage(val value: Float) : PeekThroughSize()

    /**
     * The peek-through amount given as a fixed value.
     */
    @Serializable
    @SerialName("Fixed")
    data class Fixed(val value: Float) : PeekThroughSize()
}

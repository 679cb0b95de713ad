/*
 * Overflow modes for a container, written on the wire as the lowercase names below.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
enum class Overflow {
    @SerialName("visible")
    Visible,
    @SerialName("hidden")
    Hidden,
    @SerialName("scroll")
    Scroll,
}

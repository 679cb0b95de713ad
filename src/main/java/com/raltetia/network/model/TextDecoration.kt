/*
 * Text decorations, written on the wire as none, underline and strike-through.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
enum class TextDecoration {
    @SerialName("none")
    None,
    @SerialName("underline")
    Underline,
    @SerialName("strike-through")
    StrikeThrough,
}

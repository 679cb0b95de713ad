package com.raltetia.network.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
enum class TextDecoration {
    @SerialName("None")
    None,
    @SerialName("Underline")
    Underline,
    @SerialName("StrikeThrough")
    StrikeThrough,
}

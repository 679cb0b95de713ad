package com.raltetia.network.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
enum class Overflow {
    @SerialName("Visible")
    Visible,
    @SerialName("Hidden")
    Hidden,
    @SerialName("Scroll")
    Scroll,
}

package com.raltetia.network.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
enum class BorderStyle {
    @SerialName("Solid")
    Solid,
    @SerialName("Dashed")
    Dashed,
}

package com.raltetia.network.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
enum class FontJustification {
    @SerialName("Left")
    Left,
    @SerialName("Right")
    Right,
    @SerialName("Center")
    Center,
    @SerialName("Start")
    Start,
    @SerialName("End")
    End,
    @SerialName("Justify")
    Justify,
}

package com.raltetia.network.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
enum class FontWeight {
    @SerialName("W100")
    W100,
    @SerialName("W200")
    W200,
    @SerialName("W300")
    W300,
    @SerialName("W400")
    W400,
    @SerialName("W500")
    W500,
    @SerialName("W600")
    W600,
    @SerialName("W700")
    W700,
    @SerialName("W800")
    W800,
    @SerialName("W900")
    W900,
}

package com.raltetia.network.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
enum class DimensionWidthFitValue {
    @SerialName("WrapContent")
    WrapContent,
    @SerialName("FitWidth")
    FitWidth,
}

package com.raltetia.network.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
enum class DimensionHeightFitValue {
    @SerialName("WrapContent")
    WrapContent,
    @SerialName("FitHeight")
    FitHeight,
}

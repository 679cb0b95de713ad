/*
 * Width fit mode, decoded from "wrap-content" or "fit-width" into WrapContent or FitWidth.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
enum class DimensionWidthFitValue {
    @SerialName("wrap-content")
    WrapContent,
    @SerialName("fit-width")
    FitWidth,
}

/*
 * Height fit mode, decoded from "wrap-content" or "fit-height" into WrapContent or FitHeight.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
enum class DimensionHeightFitValue {
    @SerialName("wrap-content")
    WrapContent,
    @SerialName("fit-height")
    FitHeight,
}

/*
 * Models a height as one of three serializable variants, which kotlinx.serialization tells apart
 * by each variant's SerialName, written as the class discriminator.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public sealed class DimensionHeightValue {
    /**
     * Unlike the Float-based variants, Fit carries a DimensionHeightFitValue.
     */
    @Serializable
    @SerialName("fit")
    public data class Fit(public val value: DimensionHeightFitValue) : DimensionHeightValue()

    @Serializable
    @SerialName("fixed")
    public data class Fixed(public val value: Float) : DimensionHeightValue()

    @Serializable
    @SerialName("percentage")
    public data class Percentage(public val value: Float) : DimensionHeightValue()
}

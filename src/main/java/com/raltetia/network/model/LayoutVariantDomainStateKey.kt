/*
 * Decodes the two key strings "creative-position" and "total-offers" into CreativePosition and
 * TotalOffers.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
enum class LayoutVariantDomainStateKey {
    @SerialName("creative-position")
    CreativePosition,
    @SerialName("total-offers")
    TotalOffers,
}

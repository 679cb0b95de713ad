/*
 * Holds one promotion as Gson reads it from JSON, with every field nullable so that absent keys
 * stay null.
 */
package com.quavivia.parking.appservices.dto.parking

import com.google.gson.annotations.SerializedName

data class AvailablePromotionDTO(
    @SerializedName("id") val id: String?,
    @SerializedName("cost") val cost: PromotionCostDTO?,
    @SerializedName("duration") val duration: String?,
    @SerializedName("configuredDuration") val configuredDuration: String?,
    @SerializedName("usage") val usage: String?,
    @SerializedName("displayName") val displayName: String?
)

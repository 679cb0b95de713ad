package com.quavivia.parking.appservices.dto.premierbays

import com.google.gson.annotations.SerializedName

/** A duration a premier bays car park sells. */
data class PBDurationDTO(
    @SerializedName("quantity") val quantity: Int,
    @SerializedName("timeUnit") val timeUnit: String?,
)

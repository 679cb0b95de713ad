package com.quavivia.parking.appservices.dto.premierbays

import com.google.gson.annotations.SerializedName

/** A bay of a premier bays car park and whether it is free now. */
data class PBBayDTO(
    @SerializedName("extBay") val extBay: String?,
    @SerializedName("isAvailable") val isAvailable: Boolean,
)

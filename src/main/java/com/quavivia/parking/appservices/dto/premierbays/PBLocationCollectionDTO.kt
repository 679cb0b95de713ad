package com.quavivia.parking.appservices.dto.premierbays

import com.google.gson.annotations.SerializedName

/** The premier bays car parks. */
data class PBLocationCollectionDTO(
    @SerializedName("items") val items: List<PBLocationsItemDTO>?,
    @SerializedName("totalSize") val totalSize: Int?,
)

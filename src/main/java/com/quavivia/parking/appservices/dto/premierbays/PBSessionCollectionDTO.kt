package com.quavivia.parking.appservices.dto.premierbays

import com.google.gson.annotations.SerializedName

/** The member's premier bays sessions. */
data class PBSessionCollectionDTO(
    @SerializedName("items") val items: List<PBSessionItemDTO>?,
    @SerializedName("totalSize") val totalSize: Int?,
)

package com.quavivia.parking.appservices.dto.permit.eligibility.type

import com.google.gson.annotations.SerializedName

/** Written from its Gson adapter: the fields, their JSON names and their order. */
data class EligibilityTypesDTO(
    @SerializedName("pageToken")
    val pageToken: String?,
    @SerializedName("pageSize")
    val pageSize: Int?,
    @SerializedName("items")
    val items: List<EligibilityTypeItemDTO>?,
    @SerializedName("nextPageToken")
    val nextPageToken: String?,
    @SerializedName("totalSize")
    val totalSize: Int?,
)

package com.quavivia.parking.appservices.dto.permit.product

import com.google.gson.annotations.SerializedName

/** The vendor that issues a permit product. */
data class ProviderDTO(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("name")
    val name: String?,
)

package com.quavivia.parking.appservices.dto.permit.product

import com.google.gson.annotations.SerializedName

/** A permit product: what a member can apply for, its vendor and the zones it covers. */
data class ProductDTO(
    @SerializedName("id")
    val id: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("provider")
    val provider: ProviderDTO?,
    @SerializedName("zones")
    val zones: List<String>?,
)

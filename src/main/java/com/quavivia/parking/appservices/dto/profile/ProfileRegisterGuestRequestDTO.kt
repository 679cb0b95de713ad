package com.quavivia.parking.appservices.dto.profile

import com.google.gson.annotations.SerializedName

/** Written from its Gson adapter: the fields, their JSON names and their order. */
data class ProfileRegisterGuestRequestDTO(
    @SerializedName("type")
    val type: String?,
    @SerializedName("country")
    val country: String?,
    @SerializedName("language")
    val language: String?,
)

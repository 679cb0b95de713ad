package com.quavivia.parking.appservices.dto.profile

import com.google.gson.annotations.SerializedName

/** Written from its Gson adapter: the fields, their JSON names and their order. */
data class ChangePasscodeRequestDTO(
    @SerializedName("type")
    val type: String?,
    @SerializedName("currentValue")
    val currentValue: String?,
    @SerializedName("updatedValue")
    val updatedValue: String?,
)

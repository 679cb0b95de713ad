package com.quavivia.parking.appservices.dto.profile

import com.google.gson.annotations.SerializedName

/** Written from its Gson adapter: the fields, their JSON names and their order. */
data class ResetPasswordRequestDTO(
    @SerializedName("phoneNumber")
    val phoneNumber: String?,
    @SerializedName("type")
    val type: String?,
)

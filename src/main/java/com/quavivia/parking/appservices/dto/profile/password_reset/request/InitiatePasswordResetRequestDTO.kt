package com.quavivia.parking.appservices.dto.profile.password_reset.request

import com.google.gson.annotations.SerializedName

/** Written from its Gson adapter: the fields, their JSON names and their order. */
data class InitiatePasswordResetRequestDTO(
    @SerializedName("phoneNumber")
    val phoneNumber: String?,
    @SerializedName("type")
    val type: String?,
)

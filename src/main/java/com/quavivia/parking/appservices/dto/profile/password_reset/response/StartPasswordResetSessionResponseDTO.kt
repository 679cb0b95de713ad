package com.quavivia.parking.appservices.dto.profile.password_reset.response

import com.google.gson.annotations.SerializedName

/** Written from its Gson adapter: the fields, their JSON names and their order. */
data class StartPasswordResetSessionResponseDTO(
    @SerializedName("sessionToken")
    val sessionToken: String?,
)

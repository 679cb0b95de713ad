package com.quavivia.parking.appservices.dto.profile.user_session

import com.google.gson.annotations.SerializedName

/** Written from its Gson adapter: the fields, their JSON names and their order. */
data class FetchSessionTokenDTO(
    @SerializedName("sessionToken")
    val sessionToken: String?,
)

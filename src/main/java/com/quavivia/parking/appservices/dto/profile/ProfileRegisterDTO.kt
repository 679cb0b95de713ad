package com.quavivia.parking.appservices.dto.profile

import com.google.gson.annotations.SerializedName

/** Written from its Gson adapter: the fields, their JSON names and their order. */
data class ProfileRegisterDTO(
    @SerializedName("memberId")
    val memberId: String?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("username")
    val username: String?,
    @SerializedName("credential")
    val credential: Map<String, String>?,
)

package com.quavivia.parking.appservices.dto.profile

import com.google.gson.annotations.SerializedName

/** Written from its Gson adapter: the fields, their JSON names and their order. */
data class ProfileSwitchFromGuestAccountDTO(
    @SerializedName("memberId")
    val memberId: String?,
    @SerializedName("type")
    val type: String?,
)

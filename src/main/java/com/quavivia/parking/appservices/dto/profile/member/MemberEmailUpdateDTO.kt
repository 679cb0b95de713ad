package com.quavivia.parking.appservices.dto.profile.member

import com.google.gson.annotations.SerializedName

/** Written from its Gson adapter: the fields, their JSON names and their order. */
data class MemberEmailUpdateDTO(
    @SerializedName("address")
    val address: String?,
)

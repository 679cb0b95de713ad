package com.quavivia.parking.appservices.dto.parking

import com.google.gson.annotations.SerializedName

/** Written from its Gson adapter: the fields, their JSON names and their order. */
data class ProfileDTO(
    @SerializedName("profileName")
    val profileName: String?,
    @SerializedName("icon")
    val icon: ProfileDTO.IconDTO?,
    @SerializedName("userMessages")
    val userMessages: List<ProfileDTO.UserMessageDTO>?,
) {

    data class UserMessageDTO(
        @SerializedName("locale")
        val locale: String?,
        @SerializedName("message")
        val message: String?,
    )

    data class IconDTO(
        @SerializedName("iconId")
        val iconId: Int?,
        @SerializedName("iconImage")
        val iconImage: String?,
        @SerializedName("iconMimeType")
        val iconMimeType: String?,
    )
}

package com.quavivia.parking.appservices.dto.parking

import com.google.gson.annotations.SerializedName
import java.util.Locale

/** Written from its Gson adapter: the fields, their JSON names and their order. */
data class ProfileDTO(
    @SerializedName("profileName")
    val profileName: String?,
    @SerializedName("icon")
    val icon: ProfileDTO.IconDTO?,
    @SerializedName("userMessages")
    val userMessages: List<ProfileDTO.UserMessageDTO>?,
) {

    /** The user message in the device's language, else the first one. */
    val messageBasedOnDeviceLanguage: String?
        get() = userMessages?.let { messages ->
            messages.firstOrNull { it.locale?.startsWith(Locale.getDefault().language) == true } ?: messages.firstOrNull()
        }?.message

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

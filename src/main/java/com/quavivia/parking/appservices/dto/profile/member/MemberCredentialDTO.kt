/*
 * Holds a credential's type and value as nullable strings mapped by Gson.
 */
package com.quavivia.parking.appservices.dto.profile.member

import com.google.gson.annotations.SerializedName

data class MemberCredentialDTO(
    @SerializedName("type")
    val type: String?,
    @SerializedName("value")
    val value: String?
)

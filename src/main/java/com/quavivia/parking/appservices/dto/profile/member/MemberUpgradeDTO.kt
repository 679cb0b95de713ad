/*
 * Gson body for upgrading a member: phone number, country, language and credential are required,
 * and only email may be null.
 */
package com.quavivia.parking.appservices.dto.profile.member

import com.google.gson.annotations.SerializedName

data class MemberUpgradeDTO(
        @SerializedName("phoneNumber") val phoneNumber: String,
        @SerializedName("email") val email: String?,
        @SerializedName("country") val country: String,
        @SerializedName("language") val language: String,
        @SerializedName("credential") val credential: MemberCredentialDTO)

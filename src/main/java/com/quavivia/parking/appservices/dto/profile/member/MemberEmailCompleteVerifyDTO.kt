/*
 * Gson body that pairs a verification code with the id of its code request.
 */
package com.quavivia.parking.appservices.dto.profile.member

import com.google.gson.annotations.SerializedName

data class MemberEmailCompleteVerifyDTO(
    @SerializedName("codeId") val codeId: String,
    @SerializedName("code") val code: String
)

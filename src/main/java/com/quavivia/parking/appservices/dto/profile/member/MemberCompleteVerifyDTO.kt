package com.quavivia.parking.appservices.dto.profile.member

import com.google.gson.annotations.SerializedName

/*
Sample JSON payload:
{
   "codeId": "some_code",
   "code": "some_code"
}
 */
data class MemberCompleteVerifyDTO(
    @SerializedName("codeId")
    val codeId: String,
    @SerializedName("code")
    val code: String
)

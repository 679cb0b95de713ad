package com.quavivia.parking.appservices.dto.profile

import com.google.gson.annotations.SerializedName

/** Written from its Gson adapter: the fields, their JSON names and their order. */
data class ProfileRegisterUserAccountWithOpenIdTokenDTO(
    @SerializedName("subjectToken")
    val subjectToken: String?,
    @SerializedName("subjectTokenType")
    val subjectTokenType: String?,
    @SerializedName("subjectIssuer")
    val subjectIssuer: String?,
    @SerializedName("country")
    val country: String?,
    @SerializedName("language")
    val language: String?,
)

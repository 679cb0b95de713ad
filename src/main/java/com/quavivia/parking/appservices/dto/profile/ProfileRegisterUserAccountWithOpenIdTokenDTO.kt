package com.quavivia.parking.appservices.dto.profile

import com.google.gson.annotations.SerializedName

/** Written from its Gson adapter: the fields, their JSON names and their order. */
data class ProfileRegisterUserAccountWithOpenIdTokenDTO(
    @SerializedName("subjectToken")
    val subjectToken__item: String?,
    @SerializedName("subjectTokenType")
    val subjectTokenType__item: String?,
    @SerializedName("subjectIssuer")
    val subjectIssuer__item: String?,
    @SerializedName("country")
    val country__item: String?,
    @SerializedName("language")
    val language__item: String?,
)

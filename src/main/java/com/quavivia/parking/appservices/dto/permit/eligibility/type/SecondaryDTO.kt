package com.quavivia.parking.appservices.dto.permit.eligibility.type

import com.google.gson.annotations.SerializedName

/** Written from its Gson adapter: the fields, their JSON names and their order. */
data class SecondaryDTO(
    @SerializedName("type")
    val type: String?,
    @SerializedName("email")
    val email: String?,
    @SerializedName("documentUploadUrl")
    val documentUploadUrl: String?,
    @SerializedName("supportingInformationUrl")
    val supportingInformationUrl: String?,
)

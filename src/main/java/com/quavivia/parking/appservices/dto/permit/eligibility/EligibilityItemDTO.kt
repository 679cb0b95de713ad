package com.quavivia.parking.appservices.dto.permit.eligibility

import com.google.gson.annotations.SerializedName

/** Written from its Gson adapter: the fields, their JSON names and their order. */
data class EligibilityItemDTO(
    @SerializedName("id")
    val id: String?,
    @SerializedName("memberId")
    val memberId: String?,
    @SerializedName("eligibilityType")
    val eligibilityType: String?,
    @SerializedName("startTime")
    val startTime: String?,
    @SerializedName("expireTime")
    val expireTime: String?,
    @SerializedName("personalInfo")
    val personalInfo: PersonalInfoDTO?,
    @SerializedName("address")
    val address: AddressDTO?,
    @SerializedName("productId")
    val productId: String?,
    @SerializedName("zones")
    val zones: List<String>?,
    @SerializedName("status")
    val status: String?,
)

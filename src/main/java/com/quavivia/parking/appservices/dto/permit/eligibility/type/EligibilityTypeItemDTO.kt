package com.quavivia.parking.appservices.dto.permit.eligibility.type

import com.google.gson.annotations.SerializedName

/** Written from its Gson adapter: the fields, their JSON names and their order. */
data class EligibilityTypeItemDTO(
    @SerializedName("id")
    val id: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("requiresEligibility")
    val requiresEligibility: Boolean?,
    @SerializedName("ignoresPlateMatch")
    val ignoresPlateMatch: Boolean?,
    @SerializedName("verificationProcess")
    val verificationProcess: VerificationProcessDTO?,
)

package com.quavivia.parking.appservices.dto.permit.eligibility.type

import com.google.gson.annotations.SerializedName

/** Written from its Gson adapter: the fields, their JSON names and their order. */
data class VerificationProcessDTO(
    @SerializedName("primary")
    val primary: PrimaryDTO?,
    @SerializedName("secondary")
    val secondary: SecondaryDTO?,
)

/*
 * Email entry from JSON with an address and status, both possibly null.
 */
package com.quavivia.parking.appservices.dto.profile.member

import com.google.gson.annotations.SerializedName

data class MemberEmailDTO(
    @SerializedName("address")
    val address: String?,

    @SerializedName("status")
    val status: String?
)

package com.quavivia.parking.appservices.dto.profile.member

import com.google.gson.annotations.SerializedName
import com.quavivia.parking.appservices.enumerations.VerificationStatus

data class MemberPhoneDTO(
    @SerializedName("number")
    val number: String?,

    @SerializedName("status")
    val status: VerificationStatus,

    @SerializedName("isUsername")
    val isUserName: Boolean,

    @SerializedName("country")
    val country: String?,

    @SerializedName("countryCode")
    val countryCode: String?,

    @SerializedName("nationalNumber")
    val nationalNumber: String?,

    @SerializedName("operator")
    val operator: String?
) {
    companion object {
        /**
         * One instance shared by every caller; its fields are read-only vals.
         */
        val empty = MemberPhoneNumberDtoBuilder().build()
    }
}

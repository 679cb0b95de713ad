/*
 * Holds the member's phone as mapped from JSON: number parts, operator, verification status and
 * whether the number serves as the login name. Extension helpers test for a non-empty number or
 * operator and for the status. They also compare against the shared `empty` instance.
 */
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
        val empty = MemberPhoneNumberDtoBuilder().build()
    }
}

fun MemberPhoneDTO.hasPhoneNumber() = !this.number.isNullOrEmpty()
fun MemberPhoneDTO.hasOperator() = !this.operator.isNullOrEmpty()
/**
 * Data-class equality makes this true only when every field equals the corresponding field of
 * `empty`.
 */
fun MemberPhoneDTO.isEmpty() = this == MemberPhoneDTO.empty
fun MemberPhoneDTO.isUnverified() = this.status == VerificationStatus.UNVERIFIED
fun MemberPhoneDTO.isVerified() = this.status == VerificationStatus.VERIFIED

/*
 * Gson body for a member profile update, open so MemberUpdateWithTaxIdDTO can extend it, plus an
 * extension that seeds a builder from a MemberDTO.
 */
package com.quavivia.parking.appservices.dto.profile.member

import com.google.gson.annotations.SerializedName

open class MemberUpdateDTO(
        @SerializedName("phoneNumber") val phoneNumber: String?,
        @SerializedName("email") val email: String?,
        @SerializedName("country") val country: String?,
        @SerializedName("language") val language: String?,
        @SerializedName("name") val name: MemberNameDTO?,
        @SerializedName("address") val address: MemberAddressDTO?)

/**
 * A null phone number becomes an empty string, and language is not copied, so it stays empty
 * unless set.
 */
fun MemberDTO.toMemberUpdateDTOBuilder(): MemberUpdateBuilder =
        MemberUpdateBuilder()
                .phoneNumber(this.phoneNumber ?: "")
                .email(this.emailAddress)
                .country(this.country)
                .name(this.name)
                .address(this.address)

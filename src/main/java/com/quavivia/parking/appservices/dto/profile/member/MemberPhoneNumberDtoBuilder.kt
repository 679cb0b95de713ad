/*
 * Builds phone-number DTOs through one chainable setter, producing either a full MemberPhoneDTO or
 * a change request. Only the number can be set, so the other fields keep their defaults:
 * isUsername true, status UNVERIFIED and empty strings.
 */
package com.quavivia.parking.appservices.dto.profile.member

import com.quavivia.parking.appservices.enumerations.VerificationStatus

class MemberPhoneNumberDtoBuilder {
    private var number: String = ""
    private var isUsername: Boolean = true
    private var status: VerificationStatus = VerificationStatus.UNVERIFIED
    private var country: String = ""
    private var countryCode: String = ""
    private var nationalNumber: String = ""
    private var operator: String = ""

    fun number(value: String) = apply { this.number = value }

    fun build(): MemberPhoneDTO {
        return MemberPhoneDTO (
                this.number,
                this.status,
                this.isUsername,
                this.country,
                this.countryCode,
                this.nationalNumber,
                this.operator)
    }


    /**
     * The change request always gets a null operator, whatever this builder holds.
     */
    fun buildPhoneNumberChangeDto(): MemberPhoneNumberChangeDto {
        return MemberPhoneNumberChangeDto (
                this.number,
                null)
    }
}

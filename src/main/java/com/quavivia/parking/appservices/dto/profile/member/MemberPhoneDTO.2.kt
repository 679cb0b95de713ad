package com.quavivia.parking.appservices.dto.profile.member

import com.quavivia.parking.appservices.enumerations.VerificationStatus

/**
 * True only when number is neither null nor "".
 */
fun MemberPhoneDTO.hasPhoneNumber() = !this.number.isNullOrEmpty()
fun MemberPhoneDTO.hasOperator() = !this.operator.isNullOrEmpty()
/**
 * Compares with the shared empty instance, so it depends on how MemberPhoneDTO defines equality.
 */
fun MemberPhoneDTO.isEmpty() = this == MemberPhoneDTO.empty
fun MemberPhoneDTO.isUnverified() = this.status == VerificationStatus.UNVERIFIED
fun MemberPhoneDTO.isVerified() = this.status == VerificationStatus.VERIFIED

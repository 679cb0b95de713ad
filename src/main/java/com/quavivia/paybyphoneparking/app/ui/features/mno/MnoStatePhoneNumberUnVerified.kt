/*
 * State holding the member whose phone number is unverified.
 */
package com.quavivia.paybyphoneparking.app.ui.features.mno

import com.quavivia.parking.appservices.dto.profile.member.MemberDTO

data class MnoStatePhoneNumberUnVerified(private val _memberDTO: MemberDTO) : MnoState(_memberDTO)

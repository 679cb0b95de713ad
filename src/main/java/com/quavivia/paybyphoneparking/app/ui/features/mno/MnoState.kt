/*
 * Base of the MNO states; each holds a member and its phone's operator, null when phone or
 * operator is missing.
 */
package com.quavivia.paybyphoneparking.app.ui.features.mno

import com.quavivia.parking.appservices.dto.profile.member.MemberDTO

sealed class MnoState {
    val memberDTO: MemberDTO
    val operator: String?

    constructor(memberDTO: MemberDTO = MemberDTO.empty) {
        this.memberDTO = memberDTO
        this.operator = memberDTO.phone?.operator
    }
}

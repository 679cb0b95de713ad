/*
 * Adds nothing to MnoStateOperatorNotSpecified but its type, so its instances also pass checks for
 * that parent class.
 */
package com.quavivia.paybyphoneparking.app.ui.features.mno

import com.quavivia.parking.appservices.dto.profile.member.MemberDTO

class MnoStateOperatorChangeAllowed(
    currentMemberDTO: MemberDTO,
    newlySelectedOperator: String?,
    isStateChangedAfterPhoneNumberVerification: Boolean): MnoStateOperatorNotSpecified(currentMemberDTO, newlySelectedOperator, isStateChangedAfterPhoneNumberVerification)

/*
 * Pending operator choice, holding an optional new selection and a flag for a state change after
 * phone verification.
 */
package com.quavivia.paybyphoneparking.app.ui.features.mno

import com.quavivia.parking.appservices.dto.profile.member.MemberDTO

open class MnoStateOperatorNotSpecified (
    memberDTO: MemberDTO,
    private val newlySelectedOperator: String? = null,
    val isStateChangedAfterPhoneNumberVerification: Boolean = false
) : MnoState(memberDTO) {
    /**
     * Uses the new selection unless it is null or equals the placeholder text. For example, a
     * selection equal to the placeholder falls back to the phone's operator, which may be null.
     */
    fun getWorkingOperator(operatorNotSpecifiedPlaceHolderString: String): String? =
        if (newlySelectedOperator != null
            && newlySelectedOperator != operatorNotSpecifiedPlaceHolderString)
            newlySelectedOperator
        else
            operator
}

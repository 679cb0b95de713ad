/*
 * Handles a failed member fetch by resetting the view model's member and phone state to empty
 * values, matching what FetchMemberCollector stores for a null member.
 */
package com.quavivia.paybyphoneparking.app.ui.features.choose_duration.viewmodel

import com.quavivia.parking.appservices.dto.profile.member.MemberDTO
import com.quavivia.parking.appservices.dto.profile.member.MemberPhoneDTO
import kotlinx.coroutines.flow.FlowCollector

/**
 * Throwable processing callback to handle fetch member exceptions.
 */
internal suspend fun FlowCollector<MemberDTO?>.fetchMemberError(
    viewModel: ChooseDurationViewModel,
    e: Throwable
) {
    // Empty placeholders keep both states non-null.
    viewModel._member.value = MemberDTO.empty
    viewModel._phoneNumber.value = MemberPhoneDTO.empty
}

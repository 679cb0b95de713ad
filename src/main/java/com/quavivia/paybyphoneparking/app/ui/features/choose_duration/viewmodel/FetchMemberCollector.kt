package com.quavivia.paybyphoneparking.app.ui.features.choose_duration.viewmodel

import com.quavivia.parking.appservices.dto.profile.member.MemberDTO
import com.quavivia.parking.appservices.dto.profile.member.MemberPhoneDTO
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collector for the fetched member.
 * @param viewModel The choose duration view model.
 */
internal class FetchMemberCollector(

    private val viewModel: ChooseDurationViewModel

) :
    FlowCollector<MemberDTO?> {

    /**
     * A null member stores empty member and empty phone; a member without a phone is kept but
     * stores the empty phone.
     */
    override suspend fun emit(member: MemberDTO?) {

        viewModel._member.value = member ?: MemberDTO.empty // store state as non-null.
        viewModel._phoneNumber.value = member?.phone ?: MemberPhoneDTO.empty // store state as non-null.
    }
}

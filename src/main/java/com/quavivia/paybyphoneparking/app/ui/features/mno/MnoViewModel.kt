/*
 * Turns the member profile from the profile service into one nullable MNO state that the UI
 * observes through mnoState, and applies operator changes. fetchMnoState emits a loading state,
 * then maps each member emission to operator-not-specified, phone-unverified or change-allowed,
 * with errors becoming an error state. changePhoneOperator calls the update and emits
 * operator-changed or error on the same flow. Both methods write to the one state flow, so
 * observers see whichever emission came last.
 */
package com.quavivia.paybyphoneparking.app.ui.features.mno

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quavivia.parking.appservices.dto.profile.member.MemberDTO
import com.quavivia.parking.appservices.dto.profile.member.MemberPhoneUpdateOperatorDto
import com.quavivia.parking.appservices.dto.profile.member.hasOperator
import com.quavivia.parking.appservices.dto.profile.member.isVerified
import com.quavivia.parking.appservices.extensions.toException
import com.quavivia.parking.appservices.services.profile.INewProfileService
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class MnoViewModel(private val profileService: INewProfileService) : ViewModel() {
    
    /**
     * Stays null until the first fetchMnoState call emits, so observers must handle a null state.
     */
    private val _mnoState = MutableStateFlow<MnoState?>(null)
    val mnoState: StateFlow<MnoState?> = _mnoState.asStateFlow()
    
    /**
     * Collects member state and emits the matching MNO state to the mnoState
     * flow. This can be used to initialise the MNO state, and to refresh an
     * already initialised MnoState.
     *
     * @param[newlySelectedOperator] the mobile network operator the user has
     * selected from the list, if any.
     *
     * @param[isRefreshAfterPhoneNumberVerification] whether this refresh
     * follows a phone number verification.
     */
    fun fetchMnoState(
        newlySelectedOperator: String? = null,
        isRefreshAfterPhoneNumberVerification: Boolean = false
    ) = viewModelScope.launch {
        // The catch operator only handles failures from the member flow upstream of it.
        // collectLatest cancels the block for an older member if a newer one arrives first.
        profileService.member(true)
            .onStart {
                // Emitted before any member arrives, so a refresh also shows loading first.
                _mnoState.emit(MnoStateLoading)
            }
            .catch { throwable ->
                _mnoState.emit(MnoStateError(throwable.toException()))
            }
            .collectLatest { memberDTO ->
                if (memberDTO == null) {
                    // A null member uses the empty member and the default arguments, so the
                    // selected operator and the refresh flag are not passed on here.
                    _mnoState.emit(
                        MnoStateOperatorNotSpecified(
                            memberDTO = MemberDTO.empty
                        )
                    )
                } else {
                    // The order of branches matters: a phone without an operator is reported as
                    // not specified even if it is also unverified.
                    when {
                        // phone number is saved, but no operator is set for it
                        memberDTO.phone?.hasOperator() == false -> {
                            _mnoState.emit(
                                MnoStateOperatorNotSpecified(
                                    memberDTO,
                                    newlySelectedOperator,
                                    isRefreshAfterPhoneNumberVerification
                                )
                            )
                        }

                        // With a null phone both checks compare null with false, which is false,
                        // so the member falls through to change-allowed.
                        memberDTO.phone?.isVerified() == false -> {
                            _mnoState.emit(MnoStatePhoneNumberUnVerified(memberDTO))
                        }

                        else -> {
                            _mnoState.emit(
                                MnoStateOperatorChangeAllowed(
                                    memberDTO,
                                    newlySelectedOperator,
                                    isRefreshAfterPhoneNumberVerification
                                )
                            )
                        }
                    }
                }
            }
    }
    
    /**
     * Attempts to change the phone number's mobile network operator.
     */
    fun changePhoneOperator(
        currentMemberDTO: MemberDTO,
        updateOperatorDto: MemberPhoneUpdateOperatorDto
    ) = viewModelScope.launch {
        // Any throwable from the update becomes an error state, and success emits operator-changed
        // without fetching the member again.
        runCatching {
            profileService.updatePhoneOperator(updateOperatorDto)
        }.onSuccess {
            _mnoState.emit(MnoStateOperatorChanged)
            
        }.onFailure { throwable ->
            _mnoState.emit(MnoStateError(throwable.toException()))
        }
    }
}

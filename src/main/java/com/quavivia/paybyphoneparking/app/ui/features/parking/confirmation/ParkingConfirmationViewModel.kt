/*
 * Loads the locally cached user account when load() is called and publishes what a parking
 * confirmation screen shows: whether the user is a guest, plus an email and phone number that are
 * filled only for guests. The private MutableStateFlow is exposed read-only as uiState. load()
 * launches in viewModelScope, reads the cache and preferences, and emits one new UiState. Until
 * load() runs, or if no account is cached, observers see the default non-guest state with empty
 * strings.
 */
package com.quavivia.paybyphoneparking.app.ui.features.parking.confirmation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.parking.appservices.extensions.isTrue
import com.quavivia.parking.appservices.services.IUserAccountService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ParkingConfirmationViewModel(
    private val userAccountService: IUserAccountService
): ViewModel() {

    data class UiState(
        val isGuestMode: Boolean,
        val emailAddress: String,
        val phoneNumber: String,
    )

    private val _state = MutableStateFlow(
        UiState(
            isGuestMode = false,
            emailAddress = "",
            phoneNumber = ""
        )
    )
    val uiState: StateFlow<UiState> = _state.asStateFlow()

    /**
     * Nothing here calls this, so the screen must trigger it; each call launches a new coroutine
     * and may emit again.
     */
    fun load() {
        viewModelScope.launch {
            val userAccount = userAccountService.getUserAccount_fromLocalCache()
            // With no cached account the state is left untouched, and no error state is emitted.
            if (userAccount != null) {
                // Guest email: account first, then saved preferences, then Google Pay contact info
                val emailToDisplay =
                    if (userAccount.isGuest) {
                        // Preferences are fetched for every guest, even when the account email
                        // alone would be used.
                        val userAccountPreferences = userAccountService.getUserAccountPreferences()
                        if (userAccount.email.isNotEmpty())
                            userAccount.email
                        else if ((userAccountPreferences.email?.isNotEmpty()).isTrue()) {
                            userAccountPreferences.email!!
                        } else {
                            if (AndroidClientContext.googlePayContactInfoDTO.email.isNotEmpty())
                                AndroidClientContext.googlePayContactInfoDTO.email
                            else
                                ""
                        }
                    }
                    else
                        ""

                // Registered accounts always show an empty phone number and email, even when the
                // account holds them.
                val phoneNumberToDisplay =
                    if (userAccount.isGuest)
                        userAccount.phoneNumber ?: ""
                    else
                        ""

                _state.emit(
                    UiState(
                        isGuestMode = userAccount.isGuest,
                        emailAddress = emailToDisplay,
                        phoneNumber = phoneNumberToDisplay
                    )
                )
            }
        }
    }
}

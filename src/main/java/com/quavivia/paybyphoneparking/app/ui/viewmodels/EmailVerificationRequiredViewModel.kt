package com.quavivia.paybyphoneparking.app.ui.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quavivia.parking.appservices.database.database.QuaviViaDatabase
import com.quavivia.parking.appservices.enumerations.VerificationStatus
import com.quavivia.parking.appservices.policies.EmailVerificationState
import com.quavivia.parking.appservices.repositories.IUserDefaultsRepository
import com.quavivia.parking.appservices.services.corporate.CorporateAccountsService
import com.quavivia.parking.appservices.services.profile.INewProfileService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Whether the signed-in member is asked to verify the email address, for the home screen's card
 * and modal. A guest, or a member whose address is verified, is not asked. Otherwise the grace
 * counter kept in the user defaults tells how many parking sessions may still start before the
 * address is verified: above 0 the request is optional, at 0 it is required (a counter never set
 * puts no request in force). An optional request shows the modal when the member taps "verify" and
 * closes it on "verify later"; a required one shows it at once and lets it be put off only while a
 * parking session is running.
 */
class EmailVerificationRequiredViewModel(
    private val profileService: INewProfileService,
    private val userDefaultsRepository: IUserDefaultsRepository,
    corporateAccountsService: CorporateAccountsService,
    private val database: QuaviViaDatabase,
    private val ioDispatcher: CoroutineDispatcher,
) : ViewModel() {

    sealed class EmailVerificationUiState {
        object NotRequired : EmailVerificationUiState()

        data class Optional(
            val remainingParkingSessions: Int,
            val currentEmailAddress: String,
            val shouldShowModal: Boolean,
            val onClickVerify: () -> Unit,
            val onClickModalVerifyLater: () -> Unit,
        ) : EmailVerificationUiState()

        data class Required(
            val currentEmailAddress: String,
            val shouldShowModal: Boolean,
            val isModalCancellable: Boolean,
            val onClickVerify: () -> Unit,
            val onClickModalVerifyLater: () -> Unit,
        ) : EmailVerificationUiState()
    }

    private val _emailVerificationUiState = MutableStateFlow<EmailVerificationUiState>(EmailVerificationUiState.NotRequired)
    val emailVerificationUiState: StateFlow<EmailVerificationUiState> = _emailVerificationUiState.asStateFlow()

    /** True after a tap on "verify", false after "verify later", null before either. */
    private var modalRequested: Boolean? = null

    /** Reads the member's email status again and gives the state it calls for. */
    fun refresh() {
        viewModelScope.launch(ioDispatcher) {
            profileService.member(fetch = true)
                .onEach { member ->
                    val verified = member.email?.status == VerificationStatus.VERIFIED.value
                    if (verified) userDefaultsRepository.setEmailVerificationState(EmailVerificationState.Verified)
                    val graceCounter = userDefaultsRepository.getEmailVerificationGraceCounter()
                    _emailVerificationUiState.value = when {
                        member.isGuest() || verified || graceCounter < 0 -> EmailVerificationUiState.NotRequired
                        graceCounter > 0 -> EmailVerificationUiState.Optional(
                            remainingParkingSessions = graceCounter,
                            currentEmailAddress = member.emailAddress,
                            shouldShowModal = modalRequested == true,
                            onClickVerify = { showModal(true) },
                            onClickModalVerifyLater = { showModal(false) },
                        )
                        else -> database.userAccountDao().getLoggedInUserAccount()?.activeParkingSessions()?.isNotEmpty().let { cancellable ->
                            EmailVerificationUiState.Required(
                                currentEmailAddress = member.emailAddress,
                                shouldShowModal = modalRequested != false || cancellable != true,
                                isModalCancellable = cancellable == true,
                                onClickVerify = { showModal(true) },
                                onClickModalVerifyLater = { showModal(false) },
                            )
                        }
                    }
                }
                .catch { /* The state stays as it was until the next refresh reaches the server. */ }
                .collect()
        }
    }

    /** The home's sessions: when they change, whether a required request may be put off is read again. */
    fun setActiveParkingSessionsViewModel(activeParkingSessionsViewModel: ActiveParkingSessionsViewModel) {
        viewModelScope.launch { activeParkingSessionsViewModel.parkingSessionsState.drop(1).collect { refresh() } }
    }

    private fun showModal(show: Boolean) {
        modalRequested = show
        _emailVerificationUiState.value = when (val state = _emailVerificationUiState.value) {
            is EmailVerificationUiState.Optional -> state.copy(shouldShowModal = show)
            is EmailVerificationUiState.Required -> state.copy(shouldShowModal = show || !state.isModalCancellable)
            else -> state
        }
    }
}

/*
 * Backs the delete-account screen. On construction it checks the locally cached user account for
 * active parking sessions and publishes the result. On request it runs the profile service's
 * member deletion and reports the outcome to the UI as one-off Success or Error events on a shared
 * flow. Analytics calls run on the IO dispatcher.
 */
package com.quavivia.paybyphoneparking.app.ui.viewmodels

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quavivia.parking.appservices.extensions.debug
import com.quavivia.parking.appservices.services.IUserAccountService
import com.quavivia.parking.appservices.services.profile.INewProfileService
import com.quavivia.paybyphoneparking.appservices.utilities.AnalyticsUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.catch

class DeleteAccountViewModel(
    private val profileService: INewProfileService,
    private val userAccountService: IUserAccountService
) : ViewModel() {

    companion object

    val hasActiveParkingSessions = MutableStateFlow(false)

    val showDeleteAccountDialogAlert = mutableStateOf(false)

    private val _deleteAccountFlow = MutableSharedFlow<DeleteAccountUiState>()
    /**
     * No replay is configured, so an event emitted while nothing collects is dropped; the screen
     * must collect before calling deleteMemberAccount.
     */
    val deleteAccountFlow: SharedFlow<DeleteAccountUiState> = _deleteAccountFlow

    init {
        checkActiveParkingSessions()
    }

    private fun checkActiveParkingSessions() {
        // Read on the constructing thread; only the session check runs on IO. A null account
        // leaves the flag false.
        val userAccount = userAccountService.getUserAccount_fromLocalCache()

        viewModelScope.launch(Dispatchers.IO) {
            if (userAccount != null) {
                val activeParkingSessions = userAccount.activeParkingSessions()
                hasActiveParkingSessions.value = activeParkingSessions.isNotEmpty()
            }
        }
    }

    fun deleteMemberAccount() {
        viewModelScope.launch(Dispatchers.IO) {
            profileService.deleteMember()
                .catch { exception ->
                    exception.printStackTrace()
                    "deleteMemberAccount exception: $exception".debug()

                    // catch only sees failures from deleteMember's flow, not ones thrown inside
                    // the collect block below.
                    _deleteAccountFlow.emit(DeleteAccountUiState.Error(exception))
                }.collect {
                    "deleteMemberAccount deleted".debug()
                    // Runs once per value the deletion flow emits, so a flow emitting twice sends
                    // two Success events.
                    AnalyticsUtils.sendDeleteAccountSuccess()
                    _deleteAccountFlow.emit(DeleteAccountUiState.Success)
                }
        }
    }

    fun sendDeleteAccountPageViewed() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                AnalyticsUtils.sendDeleteAccountPageViewed()
            }
        }
    }

    fun sendDeleteAccountClick() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                AnalyticsUtils.sendDeleteAccountClicked()
            }
        }
    }

    sealed class DeleteAccountUiState {
        object Success: DeleteAccountUiState()
        data class Error(val exception: Throwable): DeleteAccountUiState()
    }
}

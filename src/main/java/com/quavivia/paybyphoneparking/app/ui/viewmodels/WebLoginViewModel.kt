/*
 * Fetches a session token for a web login screen and publishes each outcome as one state in a
 * shared StateFlow. The signed-in entry point checks the locally cached account first and either
 * starts the fetch or reports a signed-out user. Once the screen has used a token, it calls
 * onSessionTokenFetchComplete to move the state to Complete.
 */
package com.quavivia.paybyphoneparking.app.ui.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.quavivia.parking.appservices.dto.profile.user_session.FetchSessionTokenDTO
import com.quavivia.parking.appservices.extensions.isTrue
import com.quavivia.parking.appservices.services.IUserAccountService
import com.quavivia.parking.appservices.services.profile.INewProfileService

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class WebLoginViewModel(
    private val newProfileService: INewProfileService,
    private val userAccountService: IUserAccountService,
    private val ioDispatcher: CoroutineDispatcher
): ViewModel(){
    sealed interface UiState {
        data object Init: UiState
        data class Error(val message: String?): UiState
        data class Success(val sessionTokenDTO: FetchSessionTokenDTO): UiState
        data object Complete: UiState
        data object UserSignedOut: UiState
        data object NoSessionType: UiState
    }

    /**
     * StateFlow skips a value equal to the current one, so an identical Success or Error emitted
     * twice in a row reaches collectors once.
     */
    private val _uiState = MutableStateFlow<UiState>(UiState.Init)
    val uiState: StateFlow<UiState> = _uiState

    fun fetchSessionTokenOnlyIfSignedIn() = viewModelScope.launch {
        val currentUser = userAccountService.getUserAccount_fromLocalCache()
        // Only an account whose isLoggedIn check passes starts a fetch; any other case emits
        // UserSignedOut.
        if(currentUser?.isLoggedIn.isTrue()){
            fetchSessionToken()
        } else {
            _uiState.emit(UiState.UserSignedOut)
        }
    }

    fun fetchSessionToken() = viewModelScope.launch {
        fetchSessionTokenWithSessionType()
    }

    private suspend fun fetchSessionTokenWithSessionType(sessionType: String? = "ParkingCouponsAccess"): Unit = withContext(ioDispatcher) {
        sessionType ?: run {
            _uiState.emit(UiState.NoSessionType)
            return@withContext
        }

        // A success carrying a null token emits nothing and leaves the state as it was, while a
        // failure's missing message becomes an empty string.
        newProfileService.fetchSessionToken(sessionType)
            .onSuccess { _uiState.emit(UiState.Success(it ?: return@onSuccess)) }
            .onFailure { _uiState.emit(UiState.Error(it.message.orEmpty())) }
    }

    fun onSessionTokenFetchComplete() = viewModelScope.launch {
        _uiState.emit(UiState.Complete)
    }

    companion object {
        private val TAG = WebLoginViewModel::class.java.simpleName
    }
}

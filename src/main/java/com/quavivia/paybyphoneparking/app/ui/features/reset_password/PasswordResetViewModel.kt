/*
 * Runs a phone-number password reset in three server steps: request a verification code, trade the
 * entered code for a session token, then submit new credentials with that token. Each step
 * collects a service flow on the IO dispatcher inside viewModelScope and reports its result as a
 * one-shot event on its own SharedFlow, while Compose state from CodeVerificationViewModel (code,
 * hasError, isPinValid, attempts left) drives the screen. The steps depend on each other in order:
 * initiatePasswordReset stores codeId for startPasswordResetSession, which stores sessionToken for
 * completePasswordResetSession. loadCountries separately fills the country list used to pick the
 * phone prefix.
 */
package com.quavivia.paybyphoneparking.app.ui.features.reset_password

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext as LegacyClientContext
import com.quavivia.paybyphoneparking.appservices.dto.app.CountryPhoneDataDTO
import com.quavivia.parking.appservices.dto.error.IErrorDto
import com.quavivia.parking.appservices.dto.error.IVerificationErrorDetails
import com.quavivia.paybyphoneparking.appservices.enumerations.PhoneNumberRegionEnum
import com.quavivia.parking.appservices.enumerations.password_reset.PasswordResetVerificationErrorCode
import com.quavivia.parking.appservices.exceptions.QuaviViaException
import com.quavivia.parking.appservices.extensions.debug
import com.quavivia.parking.appservices.logging.LogTag
import com.quavivia.paybyphoneparking.app.ui.features.shared.CodeVerificationViewModel
import com.quavivia.paybyphoneparking.appservices.utilities.AnalyticsUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

class PasswordResetViewModel : CodeVerificationViewModel() {

    /**
     * initiatePasswordReset resets validateCodeAttemptsLeft to this value; after that, only a
     * failed verification that returns a remaining count from the server changes it.
     */
    override val maxAttempts = 5

    /**
     * Result of requesting a code; Success repeats the prefix and number that were used in the
     * request, along with the new codeId.
     */
    sealed class GetCodeUiState {
        data class Success(
            val codeId: String,
            val phoneNumber: String,
            val phoneNumberPrefix: String,
        ) : GetCodeUiState()

        data class Error(
            val exception: Throwable,
        ) : GetCodeUiState()
    }

    /**
     * Result of checking the entered code; Success holds the token that the final step needs.
     */
    sealed class ValidatePasswordUiState {
        data class Success(
            val sessionToken: String,
        ) : ValidatePasswordUiState()

        data class Error(
            val exception: Throwable,
        ) : ValidatePasswordUiState()
    }

    sealed class ResetPasswordUiState {
        object Success : ResetPasswordUiState()
        data class Error(
            val exception: Throwable,
        ) : ResetPasswordUiState()
    }

    /**
     * The prefix and number are joined with no separator to make the number that is sent, so
     * callers must set both before calling initiatePasswordReset.
     */
    var phoneNumberPrefix = ""
    var phoneNumber = ""
    /**
     * These are only compared on a failed final step to decide whether to re-enable the reset
     * button; the credentials themselves come in through the map argument.
     */
    var password = ""
    var confirmPassword = ""

    /**
     * Stays empty until a code is verified; it is cleared again in onCleared.
     */
    var sessionToken = ""

    /**
     * Starts as true so the screen shows as loading until loadCountries finishes.
     */
    private val _isLoading = MutableStateFlow(true)
    val isLoading: StateFlow<Boolean> get() = _isLoading

    val isSendCodeButtonEnabled = mutableStateOf(false)

    val isResetPasswordButtonEnabled = mutableStateOf(false)

    val showConfirmationAlert = mutableStateOf(false)

    private val _countryList = MutableStateFlow<List<CountryPhoneDataDTO>>(emptyList())
    val countryListFlow: StateFlow<List<CountryPhoneDataDTO>> get() = _countryList

    /**
     * These flows have no replay or buffer, so an event emitted while nothing is collecting is
     * dropped rather than delivered later.
     */
    private val _initiatePasswordResetFlow = MutableSharedFlow<GetCodeUiState>()
    val initiatePasswordResetFlow: SharedFlow<GetCodeUiState> = _initiatePasswordResetFlow.asSharedFlow()

    private val _startPasswordResetSessionFlow = MutableSharedFlow<ValidatePasswordUiState>()
    val startPasswordResetSessionFlow: SharedFlow<ValidatePasswordUiState> = _startPasswordResetSessionFlow.asSharedFlow()

    private val _completePasswordResetSessionFlow = MutableSharedFlow<ResetPasswordUiState>()
    val completePasswordResetSessionFlow: SharedFlow<ResetPasswordUiState> = _completePasswordResetSessionFlow.asSharedFlow()

    private val TAG = LogTag.PASSWORD_RESET_VERIFICATION

    fun loadCountries() {
        _isLoading.value = true
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val phoneCountries = PhoneNumberRegionEnum.loadPhoneCountries(LegacyClientContext.INSTANCE)
                _countryList.value = phoneCountries
                _isLoading.value = false
            }
        }
    }

    fun initiatePasswordReset(recaptchaToken: String) {
        // Clears any earlier entry and error and restores the full attempt count, so a resend
        // starts from a clean state.
        code.value = ""
        errorMessage.value = ""
        hasError.value = false
        validateCodeAttemptsLeft.value = maxAttempts

        val profileService = AndroidClientContext.profileServiceNew
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // A null code id emits no event and leaves codeId unchanged, so the UI gets
                // neither Success nor Error.
                profileService.initiatePasswordReset(phoneNumberPrefix + phoneNumber, recaptchaToken)
                    .catch {
                        hasError.value = true
                        _initiatePasswordResetFlow.emit(
                            GetCodeUiState.Error(it)
                        )
                    }.collect { cd ->
                        if (cd != null) {
                            hasError.value = false
                            isSendCodeButtonEnabled.value = true
                            // Kept for startPasswordResetSession, which sends it together with the
                            // entered code.
                            codeId = cd
                            _initiatePasswordResetFlow.emit(
                                GetCodeUiState.Success(
                                    codeId = cd,
                                    phoneNumber = phoneNumber,
                                    phoneNumberPrefix = phoneNumberPrefix
                                )
                            )
                        }
                    }
            }
        }
    }

    fun startPasswordResetSession() {
        val profileService = AndroidClientContext.profileServiceNew
        val fromOrigin = "startPasswordResetSession upstream"
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // A null token becomes an empty string, so the collector always receives a String.
                profileService.startPasswordResetSession(codeId, code.value).map { it.orEmpty() }
                    .catch {
                        debug("$fromOrigin - throwable upstream: $it", TAG)
                        updateStates(false)
                        // Only a QuaviViaException carries a server error body; for any other
                        // throwable, attempts left stay unchanged and only the generic error flags
                        // below are set.
                        if (it is QuaviViaException) {
                            val dto: IErrorDto? = it.errorDto
                            val errorCodeDetails = dto?.errorCodeDetails()
                            if (errorCodeDetails != null) {
                                AnalyticsUtils.sendVerificationErrorAnalytics(errorCodeDetails)
                            }
                            debug("$fromOrigin - dto: $dto", TAG)
                            // The remaining count is read only when the error body also implements
                            // IVerificationErrorDetails.
                            val details = dto as? IVerificationErrorDetails
                            if (details != null) {
                                val remainingAttemptCount = details.remainingAttemptCount()
                                validateCodeAttemptsLeft.value = remainingAttemptCount
                                debug("$fromOrigin - remainingAttemptCount: $remainingAttemptCount", TAG)
                            }
                        }
                        isPinValid.value = false
                        hasError.value = true
                        _startPasswordResetSessionFlow.emit(ValidatePasswordUiState.Error(it))
                    }.collect {
                        debug("$fromOrigin - isVerified", TAG)
                        sessionToken = it
                        // An empty token still emits Success, for example "" gives isPinValid
                        // false and Success(""), so collectors should check the token.
                        isPinValid.value = it.isNotEmpty()
                        hasError.value = false
                        // On success, the same analytics call that reports failure codes is sent
                        // NO_ERROR.
                        AnalyticsUtils.sendVerificationErrorAnalytics(PasswordResetVerificationErrorCode.NO_ERROR)
                        _startPasswordResetSessionFlow.emit(ValidatePasswordUiState.Success(it))
                    }
            }
        }
    }

    fun completePasswordResetSession(credential: Map<String, String>) {
        val profileService = AndroidClientContext.profileServiceNew
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                profileService.completePasswordResetSession(sessionToken, credential)
                    .catch {
                        AnalyticsUtils.sendResetPasswordClicked(false)
                        hasError.value = true
                        // After a failure, the button is re-enabled only when both fields match,
                        // for example "abc" and "abc" give true, while "abc" and "abd" leave it
                        // disabled.
                        isResetPasswordButtonEnabled.value = password == confirmPassword
                        _completePasswordResetSessionFlow.emit(
                            ResetPasswordUiState.Error(it)
                        )
                    }.collect {
                        // A null or false result is reported to analytics as a failed reset, but
                        // no UI state is emitted.
                        AnalyticsUtils.sendResetPasswordClicked(it ?: false)
                        // Only an explicit true shows the confirmation alert and emits Success.
                        if (it == true) {
                            hasError.value = false
                            showConfirmationAlert.value = true
                            _completePasswordResetSessionFlow.emit(
                                ResetPasswordUiState.Success
                            )
                        }
                    }
            }
        }
    }

    companion object {}

    /**
     * Drops the session token when the ViewModel is discarded, so it does not outlive the screen
     * flow.
     */
    override fun onCleared() {
        super.onCleared()
        sessionToken = ""
    }
}

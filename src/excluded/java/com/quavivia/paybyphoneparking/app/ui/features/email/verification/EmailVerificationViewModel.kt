/*
 * Runs email verification with a code sent to the user, on top of the shared
 * CodeVerificationViewModel state. requestVerificationCode asks the profile service for a code and
 * keeps its codeId. submitVerificationCode sends that codeId with the typed code. Both return cold
 * Flows, so nothing runs until they are collected, and a request must emit before a submit has a
 * codeId to send. Results go into shared state rather than only to the collector.
 */
package com.quavivia.paybyphoneparking.app.ui.features.email.verification

import androidx.compose.runtime.mutableStateOf
import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.parking.appservices.dto.identity.IdentityEmailVerificationErrorDTO
import com.quavivia.parking.appservices.dto.profile.member.MemberEmailCompleteVerifyDTO
import com.quavivia.parking.appservices.dto.profile.member.MemberEmailInitiateVerifyDTO
import com.quavivia.parking.appservices.enumerations.EmailVerificationErrorCode
import com.quavivia.parking.appservices.enumerations.toEmailVerificationErrorCode
import com.quavivia.parking.appservices.exceptions.QuaviViaApiException
import com.quavivia.parking.appservices.extensions.debug
import com.quavivia.parking.appservices.logging.LogTag
import com.quavivia.parking.appservices.services.profile.INewProfileService
import com.quavivia.paybyphoneparking.app.ui.features.shared.CodeVerificationViewModel
import com.quavivia.paybyphoneparking.appservices.utilities.AnalyticsUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onEach

private val TAG = LogTag.EMAIL_VERIFICATION

class EmailVerificationViewModel : CodeVerificationViewModel() {
    override val maxAttempts = 5

    /**
     * Looked up from the client context on first use, not when the view model is built.
     */
    private val profileServiceNew: INewProfileService by lazy {
        AndroidClientContext.profileServiceNew
    }

    val isVerificationComplete = mutableStateOf(false)

    override fun onCleared() {
        super.onCleared()
        // Sets the shared attempts counter to -1 after the base class has run its own clearing.
        validateCodeAttemptsLeft.value = -1
    }

    fun requestVerificationCode(): Flow<MemberEmailInitiateVerifyDTO> {
        val from = "requestVerificationCode upstream"
        return profileServiceNew.requestEmailVerificationCode()
            .catch {
                // An account that is already verified is not treated as a failure: the flow
                // completes with no emission and only marks verification complete, while every
                // other error reaches the collector.
                val errorCodeEnum = it.toEmailVerificationErrorCode()
                "$from - throwable: $it, errorCodeEnum: $errorCodeEnum".debug(TAG)
                when (errorCodeEnum) {
                    EmailVerificationErrorCode.ALREADY_VERIFIED -> {
                        isVerificationComplete.value = true
                    }

                    else -> throw it
                }
            }
            .onEach {
                // Earlier results are cleared before the new codeId is stored, and the next submit
                // sends that codeId.
                resetStates()
                codeId = it.codeId
                "$from lastRequestCodeId: $codeId".debug(TAG)
            }
    }

    fun submitVerificationCode(code: String): Flow<Unit> {
        val from = "submitVerificationCode upstream"
        "submitVerificationCode upstream lastRequestCodeId: $codeId".debug(TAG)
        val requestDTO = MemberEmailCompleteVerifyDTO(
            codeId = codeId,
            code = code
        )
        return profileServiceNew.submitEmailVerificationCode(requestDTO)
            .catch {
                "$from - throwable upstream: $it".debug(TAG)
                // Every failure is first recorded as a failed attempt, before deciding whether to
                // rethrow.
                updateStates(success = false)
                when (it) {
                    is QuaviViaApiException -> {
                        val dto = it.errorDTO as? IdentityEmailVerificationErrorDTO
                        dto?.errorCodeEnum()?.let { errorCode ->
                            AnalyticsUtils.sendAnalytics(errorCode)
                        }
                        "$from - dto: $dto".debug(TAG)
                        // The error is swallowed while the user still has attempts left
                        dto?.remainingAttemptCount?.toInt()?.let { attemptsLeft ->
                            validateCodeAttemptsLeft.value = attemptsLeft
                            "$from - remainingAttemptCount: $attemptsLeft".debug(TAG)
                            // Example: a remainingAttemptCount of 2 sets the counter to 2, and the
                            // flow completes with no emission and no error. A count of 0 rethrows,
                            // and so does a missing error DTO or a missing count.
                            if (attemptsLeft == 0) {
                                throw it
                            }
                        } ?: throw it
                    }

                    else -> throw it
                }
            }
            .onEach {
                "$from - isVerified".debug(TAG)
                // Only a successful server response gets here. It marks the attempt as passed,
                // completes verification and reports NO_ERROR to analytics.
                updateStates(success = true)
                isVerificationComplete.value = true
                AnalyticsUtils.sendAnalytics(EmailVerificationErrorCode.NO_ERROR)
            }
    }
}

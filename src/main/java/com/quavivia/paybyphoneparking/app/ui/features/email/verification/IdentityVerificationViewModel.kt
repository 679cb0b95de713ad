/*
 * Runs a two-step check of a member's email or phone number. requestVerificationCode asks the
 * profile service for a code and keeps its codeId, and submitVerificationCode later sends that
 * codeId with the user's code. Both return cold flows, and the service call is chosen by
 * VerificationMethod. An already-verified reply or an accepted code sets isVerificationComplete,
 * while a wrong code only updates validateCodeAttemptsLeft until it reaches zero. Phone
 * verification also sends trigger and success analytics tagged with the optional source.
 */
package com.quavivia.paybyphoneparking.app.ui.features.email.verification

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import com.quavivia.parking.appservices.dto.error.toErrorCodeDetails
import com.quavivia.parking.appservices.dto.profile.member.MemberCompleteVerifyDTO
import com.quavivia.parking.appservices.dto.profile.member.MemberInitiateVerifyDTO
import com.quavivia.parking.appservices.dto.error.IVerificationErrorDetails
import com.quavivia.parking.appservices.enumerations.EmailVerificationErrorCode
import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsEventEnum
import com.quavivia.parking.appservices.enumerations.PhoneNumberVerificationErrorCode
import com.quavivia.parking.appservices.enumerations.VerificationMethod
import com.quavivia.parking.appservices.enumerations.VerificationTriggerSource
import com.quavivia.parking.appservices.exceptions.QuaviViaException
import com.quavivia.parking.appservices.extensions.debug
import com.quavivia.parking.appservices.logging.LogTag
import com.quavivia.paybyphoneparking.appservices.services.IAnalyticsService
import com.quavivia.parking.appservices.services.profile.INewProfileService
import com.quavivia.paybyphoneparking.app.ui.features.shared.CodeVerificationViewModel
import com.quavivia.paybyphoneparking.appservices.utilities.AnalyticsUtils

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

class IdentityVerificationViewModel(
    private val profileService: INewProfileService,
    private val analyticsService: IAnalyticsService,
) : CodeVerificationViewModel() {
    /**
     * Optional caller context for analytics; when null, events carry an empty map.
     */
    var source: VerificationTriggerSource? = null

    override val maxAttempts = 5

    /**
     * Compose state that becomes true after an accepted code or an already-verified reply; nothing
     * here sets it back to false.
     */
    val isVerificationComplete: MutableState<Boolean> = mutableStateOf(false)

    override fun onCleared() {
        super.onCleared()
        // Resets the shared attempt counter to -1 after the base cleanup, so it no longer holds
        // the count left by a failed submit.
        validateCodeAttemptsLeft.value = -1
    }

    // region Verify email
    fun requestVerificationCode(method: VerificationMethod, forceRequest: Boolean = false) =
        requestEmailVerificationCode(method, forceRequest).filterNotNull().catch { throwable ->
            val errorCodeDetails = throwable.toErrorCodeDetails()
            debug("requestVerificationCode upstream - throwable: $throwable, method: $method, errorCodeDetails: $errorCodeDetails", TAG)
            // This catch sits before onStart and onEach, so it only handles failures of the
            // service flow. ALREADY_VERIFIED is swallowed and the flow completes with no code
            // emitted. Every other error is rethrown to the collector.
            when (errorCodeDetails) {
                EmailVerificationErrorCode.ALREADY_VERIFIED -> isVerificationComplete.value = true
                else -> throw throwable
            }
        }
            .onStart {
                // onStart runs when collection begins, before the service request is made, and
                // only the phone method sends the triggered event.
                when (method) {
                    VerificationMethod.PHONE_NUMBER ->
                        analyticsService.sendAnalytics(
                            MetricsEventEnum.MetricsEvent_Verify_Phone_Triggered,
                            source.toAnalyticsMap(),
                        )
                    else -> {}
                }
            }
            .onEach { codeResponseDTO ->
                resetStates()
                // Stores the id that submitVerificationCode sends later, so a request must emit
                // before a submit. A newer request overwrites the id from an earlier one.
                codeId = codeResponseDTO.codeId
                debug("requestVerificationCode upstream method: $method, lastRequestCodeId: $codeId", TAG)
            }

    fun submitVerificationCode(method: VerificationMethod, code: String): Flow<Unit> {
        debug("submitVerificationCode upstream method: $method, lastRequestCodeId: $codeId", TAG)
        // filterNotNull drops null service results, so a null reply neither marks success nor
        // sends analytics.
        return submitEmailVerificationCode(method, MemberCompleteVerifyDTO(codeId, code)).filterNotNull()
            .catch { throwable ->
                debug("submitVerificationCode upstream - throwable upstream: $throwable", TAG)
                // Each upstream failure first records an unsuccessful attempt, before the code
                // decides whether to rethrow.
                updateStates(success = false)
                when (throwable) {
                    is QuaviViaException -> {
                        // Error analytics are sent for every QuaviViaException carrying details,
                        // whether or not attempts remain.
                        throwable.errorDto?.errorCodeDetails()?.let(AnalyticsUtils::sendVerificationErrorAnalytics)
                        debug("submitVerificationCode upstream - dto: ${throwable.errorDto}", TAG)
                        when (throwable.errorDto) {
                            is IVerificationErrorDetails -> {
                                // For example, a reply with 3 remaining attempts stores 3 and the
                                // flow then completes without emitting, so the screen reads the
                                // counter. A reply with 0 is rethrown below.
                                validateCodeAttemptsLeft.value = (throwable.errorDto as IVerificationErrorDetails).remainingAttemptCount()
                                debug("submitVerificationCode upstream - remainingAttemptCount: ${validateCodeAttemptsLeft.value}", TAG)
                                // The error is only passed on once no attempts remain
                                when (validateCodeAttemptsLeft.value) {
                                    0 -> throw throwable
                                    else -> {}
                                }
                            }
                            else -> throw throwable
                        }
                    }
                    else -> throw throwable
                }
            }
            .onEach {
                debug("submitVerificationCode upstream - isVerified", TAG)
                // Runs only for a non-null success value: it marks the attempt successful and then
                // the verification complete.
                updateStates(success = true)
                isVerificationComplete.value = true
                when (method) {
                    // NO_ERROR is sent through the same error-analytics path, which records the
                    // success for each method.
                    VerificationMethod.EMAIL -> AnalyticsUtils.sendVerificationErrorAnalytics(EmailVerificationErrorCode.NO_ERROR)
                    VerificationMethod.PHONE_NUMBER -> {
                        AnalyticsUtils.sendVerificationErrorAnalytics(PhoneNumberVerificationErrorCode.NO_ERROR)
                        analyticsService.sendAnalytics(
                            MetricsEventEnum.MetricsEvent_Verify_Phone_Success,
                            source.toAnalyticsMap(),
                        )
                    }
                }
            }
    }
    // endregion

    internal fun VerificationTriggerSource?.toAnalyticsMap(): Map<String, String> =
        this?.let {
            // A null receiver skips this let, and the elvis yields an empty map.
            mapOf("source" to it.analyticsSource)
        } ?: emptyMap()

    /**
     * Picks the email or phone request by method, and forceRequest reaches only the phone call.
     */
    private fun requestEmailVerificationCode(method: VerificationMethod, forceRequest: Boolean) =
        when (method) {
            VerificationMethod.EMAIL -> profileService.requestEmailVerificationCode()
            VerificationMethod.PHONE_NUMBER -> profileService.requestPhoneNumberVerificationCode(forceRequest)
        }

    private fun submitEmailVerificationCode(method: VerificationMethod, verifyDTO: MemberCompleteVerifyDTO) =
        when (method) {
            VerificationMethod.EMAIL -> profileService.submitEmailVerificationCode(verifyDTO)
            // Routes the same DTO to the phone endpoint, just as the email branch does.
            VerificationMethod.PHONE_NUMBER -> profileService.submitPhoneNumberVerificationCode(verifyDTO)
        }
}

/**
 * File-level tag shared by every debug call here, for both email and phone flows.
 */
private val TAG = LogTag.EMAIL_VERIFICATION

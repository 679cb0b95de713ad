/*
 * Runs new-user registration: it either upgrades a locally cached guest account or registers a new
 * one, then logs in with the same phone number and password, posts the account's notification
 * consents, and publishes progress as a UiState. onRegisterNewUser builds one flow chain on the IO
 * dispatcher. createRegistrationOrUpgradeFlow feeds into the login flow, and each logged-in
 * account goes through consent posting before RegistrationSuccess is set. Every failure passes
 * through toQuaviViaException and then toUiState, which picks either a service-level error or a
 * registration error with a localized title and message. Each new call cancels the previous
 * registration job.
 */
package com.quavivia.paybyphoneparking.app.ui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.quavivia.R
import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.parking.appservices.database.entities.core.UserAccount
import com.quavivia.parking.appservices.database.entities.core.UserAccountPreferences
import com.quavivia.parking.appservices.database.entities.core.save
import com.quavivia.parking.appservices.enumerations.ConsentPurposeEnum
import com.quavivia.parking.appservices.enumerations.ConsentSourceEnum
import com.quavivia.parking.appservices.enumerations.createConsentRecordDTO
import com.quavivia.paybyphoneparking.appservices.exceptions.QuaviViaException as LegacyQuaviViaException
import com.quavivia.parking.appservices.exceptions.QuaviViaException
import com.quavivia.parking.appservices.extensions.debugLogWithTag
import com.quavivia.parking.appservices.extensions.sendLog
import com.quavivia.parking.appservices.logging.LogTag
import com.quavivia.parking.appservices.repositories.IUserDefaultsRepository
import com.quavivia.parking.appservices.services.IUserAccountService
import com.quavivia.parking.appservices.services.consents.IConsentService
import com.quavivia.paybyphoneparking.appservices.utilities.ErrorPopupMapper
import com.quavivia.parking.appservices.utilities.QuaviViaLogger
import com.quavivia.paybyphoneparking.appservices.utilities.AnalyticsUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.`catch`

class RegistrationViewModel(
    private val userAccountService: IUserAccountService,
    private val consentsService: IConsentService,
    private val userDefaultsRepository: IUserDefaultsRepository,
) : ViewModel() {
    companion object {
        private const val TAG = "RegistrationViewModel"
    }

    /**
     * Holds the running registration so that a repeated call can cancel it first. It is null until
     * the first call.
     */
    private var registrationJob: Job? = null

    /**
     * Idle is the starting state, and Loading is set when collection begins. RegistrationError's
     * registrationSuccessful is true only in the EmailInvalidFormat case, where the account exists
     * but its notification settings were not saved.
     */
    sealed class UiState {
        object Idle : UiState()
        object Loading : UiState()
        data class RegistrationSuccess(val userAccount: UserAccount) : UiState()
        data class RegistrationError(
            val exception: QuaviViaException,
            val title: String,
            val message: String,
            val registrationSuccessful: Boolean
        ) : UiState()

        data class ServiceLevelError(val exception: QuaviViaException) : UiState()
    }

    private val _uiState = MutableStateFlow<UiState>(UiState.Idle)
    val uiState = _uiState.asStateFlow()

    /**
     * LiveData mirror of uiState for observers that use LiveData. asLiveData collects the
     * StateFlow only while the LiveData has active observers.
     */
    val uiData = uiState.asLiveData()

    /**
     * Makes a nullable flow non-null. A null element runs action, which may also log, and throws
     * its result, ending the flow so the downstream catch handles it. Non-null elements pass
     * through unchanged.
     */
    private fun <T> Flow<T?>.throwIfNull(action: suspend () -> Throwable) = transform {
        it ?: throw action()
        emit(it)
    }

    fun onRegisterNewUser(
        phoneNumber: String,
        contactEmail: String,
        password: String,
        sendSMSReminders: Boolean?,
        recaptchaToken: String = ""
    ) {
        // A cancelled attempt's onCompletion sees a CancellationException and leaves uiState
        // alone, so it cannot overwrite the newer attempt's state.
        registrationJob?.cancel()
        registrationJob = viewModelScope.launch(context = Dispatchers.IO) {
            "onRegisterNewUser($phoneNumber, $contactEmail, <password>, $sendSMSReminders)".debugLogWithTag(TAG)
            try {
                // This call runs before the chain is collected, and it can throw straight away
                // (for example, when the cached account is not a guest). In that case onStart
                // never sets Loading, and the outer catch reports the error.
                createRegistrationOrUpgradeFlow(
                    phoneNumber,
                    contactEmail,
                    password,
                    sendSMSReminders,
                    recaptchaToken
                )
                    .onStart {
                        // Loading is set only when collection starts, right before the
                        // registration or upgrade request runs.
                        _uiState.value = UiState.Loading
                    }
                    .transformLatest {
                        QuaviViaLogger.debugLog(TAG, "loginWithAccountPhoneNumber()")
                        // The registration result itself is discarded; each emission, null or not,
                        // starts a login with the same credentials. transformLatest cancels a
                        // login still in progress if registration emits again.
                        emitAll(userAccountService.loginWithAccountPhoneNumber(phoneNumber, password))
                    }
                    .throwIfNull {
                        "loginWithAccountPhoneNumber() -> returned null UserAccount".sendLog(TAG)
                        // This exception ends the chain, and the catch operator below turns it
                        // into a UiState.
                        NullPointerException("loginWithAccountPhoneNumber() -> returned null UserAccount")
                    }
                    .onEach {
                        // Missing preferences count as a failure, because the consent step needs
                        // them.
                        val userAccountPreferences = it.parkingAccountPreferences
                            ?: throw NullPointerException("userAccount.getParkingAccountPreferences() -> returned null UserAccountPreferences")
                        //If we get this far, it means that the registration has succeeded
                        userDefaultsRepository.setNewUserRuntimeCache(true)
                        //Registration / Login is successful and we now attempt to consent
                        QuaviViaLogger.debugLog(TAG, "postConsents()")
                        // Only the first callback value is used. firstOrNull returns null if the
                        // consent flow closes without a value, and then the preferences are left
                        // unchanged.
                        val result = postConsents(userAccountPreferences).firstOrNull()
                        //If the consents could not be registered then disable all notification settings
                        if (result != null) {
                            QuaviViaLogger.debugLog(TAG, "consentAccountPreferences() -> $result")
                            // False means the consents were not recorded, so all three
                            // notification flags are switched off and saved. The stored
                            // preferences then do not claim consent that was never registered.
                            if (!result) {
                                userAccountPreferences.sendTextReminders = false
                                userAccountPreferences.sendTextReceipts = false
                                userAccountPreferences.sendEmailReceipts = false
                                userAccountPreferences.save()
                            }
                        }
                    }
                    .onEach {
                        // Runs after the consent step, so success is reported only after consent
                        // posting has finished or been skipped.
                        _uiState.value = UiState.RegistrationSuccess(userAccount = it)
                    }
                    .catch { error ->
                        _uiState.value = error.toQuaviViaException()
                            .toUiState()
                    }
                    .onCompletion { throwable ->
                        if (sendSMSReminders != null) {
                            // Runs on success, failure and cancellation alike, whenever the caller
                            // gave an explicit SMS choice. A null choice sends no analytics event.
                            AnalyticsUtils.sendConsentChanged(
                                ConsentPurposeEnum.SmsReminders,
                                sendSMSReminders,
                                ConsentSourceEnum.REGISTRATION.consentSource
                            )
                        }
                        // Covers a flow that finishes without emitting or failing: uiState is
                        // still Loading, so it is replaced with an internal error. Cancellation is
                        // excluded so that a superseded job does not overwrite the newer job's
                        // state.
                        if (throwable !is CancellationException && _uiState.value is UiState.Loading)
                            _uiState.value =
                                IllegalStateException("Internal Error: Registration and Login Flow expected a result or exception")
                                    .toQuaviViaException()
                                    .toUiState()
                    }.collect()

            } catch (throwable: Throwable) {
                // Rethrowing cancellation lets the coroutine finish as cancelled instead of
                // reporting an error to the screen.
                if (throwable is CancellationException) throw throwable
                QuaviViaLogger.sendLog(
                    LogTag.REGISTRATION,
                    throwable,
                    listOf("onRegisterNewUser exception caught")
                )
                // Reached by failures outside the flow's own catch, such as exceptions from
                // createRegistrationOrUpgradeFlow or from the onCompletion block.
                _uiState.value = throwable.toQuaviViaException()
                    .toUiState()
            }
        }
    }

    /**
     * Chooses the request from the local account cache. A cached guest account is upgraded, and no
     * cached account means a fresh registration. A cached non-guest account throws
     * IllegalStateException at call time, not inside the returned flow.
     */
    @Throws(QuaviViaException::class)
    private fun createRegistrationOrUpgradeFlow(
        phoneNumber: String,
        contactEmail: String,
        password: String,
        sendSMSReminders: Boolean?,
        recaptchaToken: String
    ): Flow<UserAccount?> {
        val guestAccount = userAccountService.getUserAccount_fromLocalCache()

        return if (guestAccount != null) {
            if (guestAccount.isGuest.not()) {
                throw IllegalStateException("Registration failed: expected Guest account or null: $guestAccount")
            }

            QuaviViaLogger.debugLog(TAG, "upgradeGuestAccount($phoneNumber, $contactEmail, <password>)")
            userAccountService.upgradeGuestAccount(phoneNumber, contactEmail, password)
        } else {
            QuaviViaLogger.debugLog(TAG, "registerUserAccountPhoneNumber($phoneNumber, <password>, $contactEmail, $sendSMSReminders)")
            // Only this path passes sendSMSReminders and recaptchaToken on; the guest upgrade uses
            // only phone, email and password.
            userAccountService.registerUserAccountPhoneNumber(
                phoneNumber,
                password,
                contactEmail,
                sendSMSReminders,
                recaptchaToken
            )
        }
    }

    /**
     * Wraps the callback-based consent API as a flow of one Boolean. It sends four records: three
     * copied from the account's notification flags, plus terms and conditions, which is always
     * true.
     */
    private fun postConsents(userAccountPreferences: UserAccountPreferences): Flow<Boolean> =
        callbackFlow {
            consentsService.consentAccountPreferences(
                listOf(
                    createConsentRecordDTO(ConsentPurposeEnum.SmsReminders, userAccountPreferences.sendTextReminders),
                    createConsentRecordDTO(ConsentPurposeEnum.SmsReceipts, userAccountPreferences.sendTextReceipts),
                    createConsentRecordDTO(ConsentPurposeEnum.EmailReceipts, userAccountPreferences.sendEmailReceipts),
                    createConsentRecordDTO(ConsentPurposeEnum.TermsAndConditions, true)
                )
            ) {
                "consentAccountPreferences() -> callback($it)".debugLogWithTag(TAG)
                // Sending and then closing makes the flow emit exactly one value and complete.
                // awaitClose keeps the producer suspended until then, and callbackFlow requires
                // it. If the callback never fires, collection waits until the job is cancelled.
                trySend(it)
                close()
            }

            awaitClose {
                "consentAccountPreferences() -> closed Flow".debugLogWithTag(TAG)
            }
        }

    /**
     * Non-QuaviVia errors are logged and wrapped. The message falls back to "Internal Error: …"
     * when the localized message is null.
     */
    private fun Throwable.toQuaviViaException() = when (this) {
        is QuaviViaException -> this
        else -> {
            // QuaviViaException instances pass through as they are; only other throwables reach
            // this branch.
            val errorMessage = "Translating Error: $this"
            QuaviViaLogger.sendLog(
                TAG,
                this,
                errorMessage
            )
            QuaviViaException(
                "Application_Exception",
                this.localizedMessage
                    ?: "Internal Error: $message",
                "",
                "Internal Error: Registration Activity only handles QuaviViaExceptions, not $this",
                ""
            )
        }
    }

    private fun QuaviViaException.toUiState() =
        if (this.isServiceLevelException) UiState.ServiceLevelError(
            exception = this
        )
        else {
            // A QuaviViaException cause is preferred over the outer exception, so message mapping
            // and failureReason come from the underlying error.
            val innerError = (this.cause as? QuaviViaException) ?: this

            val title = AndroidClientContext.appContext.resources.getString(R.string.PBP_Error)
            // The mapper takes the legacy exception type, so the name and message are copied into
            // one. When the mapper returns null, the raw message is used.
            var errorMessage = ErrorPopupMapper.getErrorMessageFromException(LegacyQuaviViaException(innerError.name, innerError.message)) ?: innerError.message
            var isSuccess = false

            //Scenario: Account Created, Notification NOT SAVED
            if (innerError.failureReason == "EmailInvalidFormat") {
                errorMessage =
                    AndroidClientContext.appContext.resources.getString(R.string.pbp_err_msg_email_notif_not_saved)
                // The account was created, so the error is flagged as a successful registration
                // with a warning message instead of a failure.
                isSuccess = true
            } else {
                // Example: a message "StatusCode 500 …" becomes the localized network-error text,
                // a newline, and then the original message.
                if (errorMessage.startsWith("StatusCode"))
                    errorMessage =
                        AndroidClientContext.appContext.resources.getString(R.string.pbp_network_error_message_text) + "\n" + errorMessage
            }

            QuaviViaLogger.sendLog(
                LogTag.REGISTRATION,
                innerError,
                listOf(
                    "RegistrationViewModel.toUiState()",
                    "Exception name: ${innerError.name}",
                    "FailureReason: ${innerError.failureReason}",
                    "NonServiceLevelException",
                    "ErrorMessage:$errorMessage",
                    "registrationSuccessful: $isSuccess"
                )
            )

            // The inner error is reported, not the outer exception, so the screen sees the same
            // exception that was mapped and logged.
            UiState.RegistrationError(
                exception = innerError,
                title = title,
                message = errorMessage,
                registrationSuccessful = isSuccess
            )
        }
}

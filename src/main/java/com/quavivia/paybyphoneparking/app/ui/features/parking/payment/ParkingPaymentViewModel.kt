/*
 * Runs the payment step of a parking purchase or extension and reports its outcome through state
 * flows. startPayment records the current transaction arguments and launches startPaymentBlock;
 * startParkingPayment and startPaymentProcessor route results to the success and error handlers,
 * and each outcome method maps to a UiState. PayPal and Melrivel SDK callbacks are turned into
 * suspend calls. getPayPalNonce and startMelrivelTransaction publish a request state, the matching
 * launch method moves it to an awaiting state and starts the SDK, and the result comes back
 * through a channel or state flow. The awaiting states, along with the Google Pay delegate, keep
 * onActivityPaused from scheduling a "parking not started" reminder while an external payment
 * screen is open.
 */
package com.quavivia.paybyphoneparking.app.ui.features.parking.payment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ch.datatrans.payment.api.Transaction
import ch.datatrans.payment.api.TransactionListener
import ch.datatrans.payment.api.TransactionRegistry
import ch.datatrans.payment.api.TransactionSuccess
import ch.datatrans.payment.exception.TransactionException
import com.braintreepayments.api.BraintreeClient
import com.braintreepayments.api.PayPalAccountNonce
import com.braintreepayments.api.PayPalCheckoutRequest
import com.braintreepayments.api.PayPalClient
import com.braintreepayments.api.PayPalFlowStartedCallback
import com.braintreepayments.api.UserCanceledException
import com.quavivia.R
import com.quavivia.parking.appservices.database.database.QuaviViaDatabase
import com.quavivia.parking.appservices.database.entities.core.Location
import com.quavivia.parking.appservices.database.entities.core.ParkingSession
import com.quavivia.parking.appservices.database.entities.core.getLocationSuspending
import com.quavivia.parking.appservices.database.entities.core.getParkingQuoteSuspending
import com.quavivia.parking.appservices.database.entities.core.isFree
import com.quavivia.parking.appservices.database.entities.core.isPending
import com.quavivia.parking.appservices.database.entities.core.location
import com.quavivia.parking.appservices.database.entities.core.parkingQuoteOrThrow
import com.quavivia.parking.appservices.database.entities.core.payPalConfig
import com.quavivia.parking.appservices.dto.app.GooglePayTokenDTO
import com.quavivia.parking.appservices.dto.parking.PaymentMethodDTO
import com.quavivia.paybyphoneparking.appservices.enumerations.CannotExtendStatusEnum
import com.quavivia.paybyphoneparking.appservices.enumerations.CurrencyEnum
import com.quavivia.paybyphoneparking.appservices.enumerations.LocalNotificationsEnum
import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsEventEnum
import com.quavivia.parking.appservices.exceptions.QuaviViaException
import com.quavivia.parking.appservices.extensions.debug
import com.quavivia.parking.appservices.extensions.isTrue
import com.quavivia.parking.appservices.extensions.toQuaviViaException
import com.quavivia.parking.appservices.logging.LogTag
import com.quavivia.parking.appservices.repositories.IUserDefaultsRepository
import com.quavivia.parking.appservices.sca.ScaChallengeable
import com.quavivia.parking.appservices.sca.ScaResult
import com.quavivia.paybyphoneparking.appservices.services.IAnalyticsService
import com.quavivia.parking.appservices.services.ILocalNotificationsService
import com.quavivia.parking.appservices.services.IParkingService
import com.quavivia.parking.appservices.services.IPaymentService
import com.quavivia.parking.appservices.services.IUserAccountService
import com.quavivia.parking.appservices.services.scheduleParkingNotStartedReminder
import com.quavivia.parking.appservices.services.offstreet.IOffStreetService
import com.quavivia.parking.appservices.services.parking.dtos.GooglePayTransactionArguments
import com.quavivia.parking.appservices.services.parking.dtos.ParkingTransactionArguments
import com.quavivia.parking.appservices.services.parking.dtos.StandardTransactionArguments
import com.quavivia.parking.appservices.services.parking.dtos.TransactionArgumentsValidator
import com.quavivia.parking.appservices.services.payment.processor.v3.IPaymentProcessor
import com.quavivia.parking.appservices.services.profile.INewProfileService
import com.quavivia.parking.appservices.thirdparty.airship.AirshipTagManager
import com.quavivia.parking.appservices.utilities.QuaviViaLogger
import com.quavivia.paybyphoneparking.appservices.utilities.AnalyticsUtils
import java.util.UUID
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * Every collaborator comes in through the constructor. ioDispatcher is the dispatcher that
 * startParkingPayment, getGooglePayToken and startPaymentProcessor use for their background work.
 */
class ParkingPaymentViewModel(
    val appContext: Context,
    val parkingService: IParkingService,
    val offStreetService: IOffStreetService,
    private val userAccountService: IUserAccountService,
    private val profileServiceNew: INewProfileService,
    val analyticsService: IAnalyticsService,
    val parkingPaymentAnalyticsDelegate: ParkingPaymentAnalyticsDelegate,
    val paymentService: IPaymentService,
    val paymentProcessor: IPaymentProcessor,
    val localNotificationsService: ILocalNotificationsService,
    private val userDefaultsRepository: IUserDefaultsRepository,
    val airshipTagManager: AirshipTagManager,
    val database: QuaviViaDatabase,
    val ioDispatcher: CoroutineDispatcher,
) : ViewModel() {

    /**
     * Built on first use and handed viewModelScope and ioDispatcher. Reading isWaitingForToken in
     * onActivityPaused is enough to create it.
     */
    private val googlePayDelegate by lazy {
        GooglePayDelegate(
            paymentService,
            analyticsService,
            database,
            viewModelScope,
            ioDispatcher
        )
    }
    /**
     * The instance lives in the companion object, so every ParkingPaymentViewModel in the process
     * shares one SCA state, including any challenge callbacks held in it.
     */
    val scaDelegate: ScaDelegate = ScaDelegate.instance

    /**
     * Starts as Initializing. The only place that writes it is applyUiState, which keeps
     * notificationIsOverdue in step with the emitted state.
     */
    private val _uiState = MutableStateFlow<UiState>(UiState.Initializing)
    val uiState: StateFlow<UiState> = _uiState

    /**
     * Starts from TransactionUiState.init, so progress is shown with the generic progress text
     * until hideProgress or setProgressDescription replaces it.
     */
    private val _transactionUiState = MutableStateFlow(TransactionUiState.init)
    val transactionUiState: StateFlow<TransactionUiState> = _transactionUiState

    /**
     * getPayPalNonce moves this from Idle to PayPalNonceRequest, and launchPayPal moves it on to
     * AwaitingNonceResponse. onPayPalResult and onActivityPaused read it to decide whether a
     * PayPal flow is open.
     */
    internal val _payPalPaymentState = MutableStateFlow<PayPalPaymentState>(PayPalPaymentState.Idle)
    val payPalPaymentState = _payPalPaymentState.asStateFlow()

    /**
     * A rendezvous channel, so each send suspends until getPayPalNonce is receiving. That is why
     * the senders launch their own coroutine instead of sending from the SDK callback thread.
     */
    internal val _nonceChannel = Channel<NonceResponse>()

    /**
     * startMelrivelTransaction sets MelrivelRequest and launchMelrivel sets AwaitingResponse. The
     * SDK listener then sets one of MelrivelResponse, MelrivelError or MelrivelCancelled, which
     * ends the wait.
     */
    internal val _melrivelPaymentState = MutableStateFlow<MelrivelPaymentState>(MelrivelPaymentState.Idle)
    val melrivelPaymentState = _melrivelPaymentState.asStateFlow()

    /**
     * Each update copies the current TransactionUiState with some fields changed and writes the
     * copy back as the flow's new value.
     */
    private var _transactingState: TransactionUiState
        get() = _transactionUiState.value
        set(value) { _transactionUiState.value = value }

    /**
     * Any session that is not pending counts as an extend or renew. For example, a pending session
     * gives false, and analytics then report the new-parking flow.
     */
    internal fun ParkingSession.isExtendOrRenewFlow(): Boolean =
        isPending().not()

    /**
     * Arguments of the payment currently in progress.
     */
    internal var currentParkingParkingTransactionArguments: ParkingTransactionArguments? = null

    /**
     * True while the UI state is still initializing; only then is a reminder scheduled on pause.
     */
    private var notificationIsOverdue = true

    /**
     * The flag and the emission change together inside the launched coroutine, not at the moment
     * applyUiState is called. StateFlow skips a value equal to the current one, so applying an
     * identical FinishWithError twice notifies collectors once.
     */
    internal fun applyUiState(state: UiState) {
        viewModelScope.launch {
            notificationIsOverdue = state is UiState.Initializing
            _uiState.emit(state)
        }
    }

    /**
     * The resource id is reset to 0 whenever a text description is set. showProgress passes an
     * empty string, so progress appears with no description.
     */
    private fun setProgressDescription(value: String) {
        _transactingState = _transactingState.copy(showProgress = true, progressDescriptionResId = 0, progressDescription = value)
    }

    fun setNavigateToActiveParkingSessionsOnError(value: Boolean) {
        _transactingState = _transactingState.copy(navigateToActiveParkingSessionsOnError = value)
    }

    fun setStartOrExtendParkingRequiresRequote(value: Boolean) {
        _transactingState = _transactingState.copy(startOrExtendParkingRequiresRequote = value)
    }

    /**
     * The lock covers only storing the arguments and launching; startPaymentBlock runs later,
     * outside it. A second call replaces the current arguments even if the first coroutine is
     * still running.
     */
    fun startPayment(arguments: ParkingTransactionArguments) {
        synchronized(this) {
            currentParkingParkingTransactionArguments = arguments
            QuaviViaLogger.debugLog(LogTag.PARKING_PAYMENT, "startPayment($arguments)")
            viewModelScope.launch {
                startPaymentBlock(arguments)
            }
        }
    }

    internal suspend fun startParkingPayment(arguments: ParkingTransactionArguments) {
        runCatching {
            showProgress()
            // Only startParkingPaymentBlock runs on ioDispatcher. Progress changes and the success
            // or failure routing run in the caller's coroutine context.
            withContext(ioDispatcher) {
                startParkingPaymentBlock(arguments)
            }
        }.onSuccess {
            hideProgress()
            // A null result means no session came back, which is shown with the not-created modal
            // rather than treated as an error.
            if (it != null) {
                onStartPaymentSuccess(it, arguments)
            } else {
                showParkingSessionNotCreatedModal()
            }
        }.onFailure {
            hideProgress()
            // Any throwable is converted with toQuaviViaException so that onStartPaymentError
            // always receives a QuaviViaException together with the original arguments.
            onStartPaymentError(it.toQuaviViaException(), arguments)
        }
    }

    fun onActivityResumed() {
        QuaviViaLogger.debugLog(LogTag.PARKING_PAYMENT, "onActivityResumed()")
        // Resuming the screen cancels the reminder that onActivityPaused may have scheduled for
        // the same notification kind.
        localNotificationsService.clearPendingNotifications(LocalNotificationsEnum.LeftMakePaymentView_BeforePaymentComplete_Notification)
    }

    fun onActivityPaused(context : Context) {
        QuaviViaLogger.debugLog(LogTag.PARKING_PAYMENT, "onActivityPaused() -> notificationIsOverdue=$notificationIsOverdue")
        // Reminders are only for screens whose outcome is still pending. Once applyUiState has
        // emitted any state other than Initializing, the flag is false and the pause does nothing.
        if(notificationIsOverdue.not()) return

        val isWaitingForPayPal = (_payPalPaymentState.value is PayPalPaymentState.AwaitingNonceResponse)
        val isWaitingForMelrivel = (_melrivelPaymentState.value is MelrivelPaymentState.AwaitingResponse)
        val isWaitingForGooglePay = googlePayDelegate.isWaitingForToken
        // A pause caused by an external PayPal, Melrivel or Google Pay screen must not schedule a
        // "parking not started" reminder.
        val shouldPause = (isWaitingForPayPal || isWaitingForMelrivel || isWaitingForGooglePay)
        QuaviViaLogger.debugLog(LogTag.PARKING_PAYMENT, "onActivityPaused() -> payment states=[$isWaitingForPayPal, $isWaitingForMelrivel, $isWaitingForGooglePay] -> $shouldPause")
        if (shouldPause) return
        QuaviViaLogger.debugLog(LogTag.PARKING_PAYMENT, "onActivityPaused() -> scheduling notification")
        // This is null when startPayment has not been called on this instance, and then the else
        // branch only logs.
        val currentSession = currentParkingParkingTransactionArguments?.parkingSession

        if(currentSession != null) {
            // The analytics event depends on the session. A non-pending session reports the
            // extend-flow background event, and a pending one reports the start-flow event.
            analyticsService.sendAnalytics(
                when (currentSession.isExtendOrRenewFlow()) {
                    true -> MetricsEventEnum.MetricsEvent_ExtendFlow_Backgrounded_Without_Confirm_Parking
                    false -> MetricsEventEnum.MetricsEvent_Flow_Backgrounded_Without_Confirm_Parking
                }
            )
            // The reminder uses the current arguments' payment account id, which may be null.
            localNotificationsService.scheduleParkingNotStartedReminder(
                LocalNotificationsEnum.LeftMakePaymentView_BeforePaymentComplete_Notification,
                context.resources,
                userAccountService,
                userDefaultsRepository,
                currentSession,
                currentParkingParkingTransactionArguments?.paymentAccountId
            )
        } else {
            QuaviViaLogger.debugLog(LogTag.PARKING_PAYMENT, "[$this]: onActivityPaused() -> scheduling notification failed, session=$currentSession")
        }
    }

    fun showProgress() {
        setProgressDescription("")
    }

    /**
     * Clears both the resource id and the text, so no description survives for the next time
     * progress is shown.
     */
    fun hideProgress() {
        QuaviViaLogger.debugLog(LogTag.PARKING_PAYMENT, "Observer.hideProgress()")
        _transactingState = _transactingState.copy(showProgress = false, progressDescriptionResId = 0, progressDescription = null)
    }

    fun onQuoteExpired(exception: QuaviViaException) {
        QuaviViaLogger.debugLog(LogTag.PARKING_PAYMENT, "Observer.onQuoteExpired($exception)")
        // The exception's message becomes the display message, and the error code is fixed to
        // QUOTE_EXPIRED.
        applyUiState(
            UiState.FinishWithError(
                code = ParkingPaymentResult.ResultErrorCodes.QUOTE_EXPIRED,
                displayMessage = exception.message
            )
        )
    }

    fun onGooglePayUserCancelled() {
        applyUiState(UiState.FinishWithError(code = ParkingPaymentResult.ResultErrorCodes.GOOGLE_PAY_CANCELED))
    }

    fun onGooglePayPaymentError() {
        applyUiState(UiState.FinishWithError(code = ParkingPaymentResult.ResultErrorCodes.GOOGLE_PAY_ERROR))
    }

    fun onPayPalUserCancelled() {
        QuaviViaLogger.debugLog(LogTag.PARKING_PAYMENT, "Observer.onPayPalUserCancelled()")
        // The UI outcome is applied first. The analytics call then runs separately on
        // Dispatchers.IO, so it does not hold up the state change.
        applyUiState(UiState.FinishWithError(code = ParkingPaymentResult.ResultErrorCodes.PAYPAL_CANCELED))

        viewModelScope.launch(Dispatchers.IO) {
            // With no current arguments the safe-call chain gives null before isTrue is applied.
            // getPayPalNonce sends this same event on a PayPal cancel, using args.isExtend
            // instead.
            analyticsService.sendAnalytics(
                MetricsEventEnum.MetricsEvent_Amplitude_PaymentFailed_PayPalCancelled, mapOf(
                    "is extend session" to
                            currentParkingParkingTransactionArguments?.parkingSession?.let { it.isExtendOrRenewFlow() }.isTrue()
                )
            )
        }
    }

    fun onPayPalPaymentError() {
        QuaviViaLogger.debugLog(LogTag.PARKING_PAYMENT, "Observer.onPayPalPaymentError()")
        applyUiState(UiState.FinishWithError(code = ParkingPaymentResult.ResultErrorCodes.PAYPAL_ERROR))
    }

    fun onMnoError(quaviViaException: QuaviViaException) {
        QuaviViaLogger.debugLog(LogTag.PARKING_PAYMENT, "Observer.onMnoError(): $quaviViaException")
        applyUiState(UiState.FinishWithError(ParkingPaymentResult.ResultErrorCodes.MNO_PAYMENT_ERROR))
    }

    fun onUnknownError(exception: QuaviViaException) {
        QuaviViaLogger.debugLog(LogTag.PARKING_PAYMENT, "Observer.onUnknownError(): $exception")
        // A null or empty exception message falls back to the localized unknown-failure string.
        // For example, an exception with message "" shows PBP_API_FailureReason_Unknown.
        applyUiState(UiState.FinishWithError(ParkingPaymentResult.ResultErrorCodes.UNKNOWN_ERROR, displayMessage = exception.message.orEmpty().ifEmpty { appContext.getString(R.string.PBP_API_FailureReason_Unknown)}))
    }

    fun alreadyParkedShowModal() {
        QuaviViaLogger.debugLog(LogTag.PARKING_PAYMENT, "Observer.alreadyParkedShowModal()")
        applyUiState(UiState.FinishWithError(ParkingPaymentResult.ResultErrorCodes.ALREADY_PARKED))
    }

    fun genericSingleButtonPopupShowModal(title: String?, content: String?) {
        // The title is only logged; just the content reaches the UI, as the display message of an
        // UNKNOWN_ERROR.
        QuaviViaLogger.debugLog(LogTag.PARKING_PAYMENT, "Observer.genericSingleButtonPopupShowModal($title, $content)")
        applyUiState(
            UiState.FinishWithError(
                code = ParkingPaymentResult.ResultErrorCodes.UNKNOWN_ERROR,
                displayMessage = content
            )
        )
    }

    fun onShowUpdatePaymentMethodModal(failureReason: String, displayMessage: String) {
        QuaviViaLogger.debugLog(LogTag.PARKING_PAYMENT, "Observer.onShowUpdatePaymentMethodModal($failureReason, $displayMessage)")
        // Both strings are passed by position as failureReason and then displayMessage.
        applyUiState(UiState.FinishWithError(ParkingPaymentResult.ResultErrorCodes.UPDATE_PAYMENT_METHOD, failureReason, displayMessage))
    }

    fun unableToExtendShowModal(status: CannotExtendStatusEnum) {
        QuaviViaLogger.debugLog(LogTag.PARKING_PAYMENT, "Observer.unableToExtendShowModal($status)")
        // The status enum's name is passed as the failureReason string.
        applyUiState(UiState.FinishWithError(ParkingPaymentResult.ResultErrorCodes.UNABLE_TO_EXTEND, status.name))
    }


    fun onParkingSessionExtended(extendedParkingSession: ParkingSession, arguments: ParkingTransactionArguments) {
        // Success states carry the payment account id from the arguments that produced the
        // session.
        applyUiState(UiState.ParkingSessionExtended(extendedParkingSession, arguments.paymentAccountId))
    }

    fun onNewParkingSessionCreated(parkingSession: ParkingSession, arguments: ParkingTransactionArguments) {
        applyUiState(UiState.ParkingSessionStarted(parkingSession, arguments.paymentAccountId))
    }

    fun startSCA(
        scaChallengeable: ScaChallengeable,
        paymentAccountId: String,
        isExtend: Boolean,
        onScaSuccess: (ScaResult.ScaSuccess) -> Unit,
        onScaError: (ScaResult.ScaError) -> Unit,
        onScaCancel: () -> Unit
    ) {
        // The challenge and its three callbacks are stored in the shared ScaDelegate state for its
        // collectors to act on. emitState drops the challenge if one with the same
        // challengeQueryId is already current.
        scaDelegate.emitState(
            ScaDelegate.State.Challenged(
                scaChallengeable = scaChallengeable,
                paymentAccountId = paymentAccountId,
                isExtend = isExtend,
                onScaSuccess = onScaSuccess,
                onScaError = onScaError,
                onScaCancel = onScaCancel
            )
        )
    }

    fun emitScaError() {
        // A declined or failed SCA ends the screen with the localized declined message.
        applyUiState(UiState.FinishWithError(code = ParkingPaymentResult.ResultErrorCodes.SCA_ERROR, displayMessage = appContext.resources.getString(R.string.sca_error_declined)))
    }

    fun emitScaCancel() {
        applyUiState(UiState.FinishWithError(code = ParkingPaymentResult.ResultErrorCodes.USER_CANCELLED))
    }

    /**
     * Checks for [QuaviViaException.isServiceLevelException]
     * @return whether the exception was a service level exception and UI state was applied
     */
    fun checkForServiceLevelException(lastException: QuaviViaException?): Boolean =
        when (lastException?.isServiceLevelException.isTrue()) {
            true -> {
                // A service-level exception ends the screen as SERVICE_OUTAGE, carrying the
                // exception's failureReason. The true result tells callers that the UI state is
                // already set.
                applyUiState(
                    UiState.FinishWithError(
                        code = ParkingPaymentResult.ResultErrorCodes.SERVICE_OUTAGE,
                        failureReason = lastException?.failureReason,
                    )
                )
                true
            }

            false -> false
        }


    /**
     * Every outcome the screen can end in. Initializing is the only state in which
     * onActivityPaused schedules a reminder.
     */
    sealed class UiState {
        data object Initializing : UiState()

        data class FinishWithError(
            val code: ParkingPaymentResult.ResultErrorCodes,
            val failureReason: String? = null,
            val displayMessage: String? = null
        ) : UiState() {
            /**
             * Each FinishWithError logs its own toString through debug() as soon as it is
             * constructed.
             */
            init {
                this.toString().debug()
            }
        }

        /**
         * The constructor is protected, and both properties are lateinit with private setters.
         */
        class ShowParkingException protected constructor() : UiState() {
            lateinit var code: ParkingPaymentResult.ResultErrorCodes
                private set
            lateinit var exception: QuaviViaException
                private set

            /**
             * Equality compares the exception first and then the code. hashCode combines them as
             * exception hash times 31 plus code hash, reading both lateinit properties.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is ShowParkingException) return false

                if (exception != other.exception) return false
                return code == other.code
            }

            override fun hashCode(): Int = exception.hashCode() * 31 + code.hashCode()

            override fun toString(): String = "ShowParkingException(exception=$exception, code=$code)"
        }

        data class ParkingSessionStarted(
            val session: ParkingSession,
            val paymentAccountId: String?,
        ) : UiState()

        data class ParkingSessionExtended(
            val session: ParkingSession,
            val paymentAccountId: String?,
        ) : UiState()
    }

    /**
     * The private fields can still be changed through the generated public copy, which is how the
     * two setters update them.
     */
    data class TransactionUiState(
        val showProgress: Boolean,
        val progressDescriptionResId: Int,
        val progressDescription: String?,
        private val isBusyDoingAsyncCall: Boolean,
        private val isProcessingPayment: Boolean,
        private val selectedPaymentAccountIdFromActivity: String?,
        private val navigateToActiveParkingSessionsOnError: Boolean,
        private val startOrExtendParkingRequiresRequote: Boolean
    ) {
        companion object {
            /**
             * The starting value shows progress with the pbp_progress_text resource and an empty
             * text description, and all other flags are false.
             */
            val init = TransactionUiState(
                showProgress = true,
                progressDescriptionResId = R.string.pbp_progress_text,
                progressDescription = "",
                isBusyDoingAsyncCall = false,
                isProcessingPayment = false,
                selectedPaymentAccountIdFromActivity = null,
                navigateToActiveParkingSessionsOnError = false,
                startOrExtendParkingRequiresRequote = false
            )
        }
    }

    /**
     * Only failures are forwarded from this callback, tagged with the request id so getPayPalNonce
     * accepts them. A successful start sends nothing here; the nonce arrives later through
     * onPayPalResult.
     */
    private fun paypalCallback(requestId: String) = PayPalFlowStartedCallback { error ->
        if (error != null) viewModelScope.launch {
            QuaviViaLogger.errorLog(LogTag.PAYPAL, "launchPayPal($requestId) FAILED", error)
            _nonceChannel.send(NonceResponse(requestId, null, error))
        }
    }

    sealed class PayPalPaymentState {
        data object Idle : PayPalPaymentState()

        /**
         * Carries the clients built in getPayPalNonce so that launchPayPal can pass them on to the
         * awaiting state and onPayPalResult can use them.
         */
        data class PayPalNonceRequest(
            val requestId: String,
            val amount: Float,
            val currency: CurrencyEnum,
            val braintreeClient: BraintreeClient,
            val payPalClient: PayPalClient,
        ) : PayPalPaymentState()

        /**
         * While this is current, onActivityPaused treats the pause as the PayPal flow and
         * schedules no reminder.
         */
        data class AwaitingNonceResponse(
            val requestId: String,
            val braintreeClient: BraintreeClient,
            val payPalClient: PayPalClient,
        ) : PayPalPaymentState()

        data object PayPalPaymentProcessing : PayPalPaymentState()
    }

    sealed class MelrivelPaymentState {
        data object Idle : MelrivelPaymentState()
        data class MelrivelRequest(val mobileToken: String) : MelrivelPaymentState()
        data object AwaitingResponse : MelrivelPaymentState()
        data class MelrivelResponse(val result: TransactionSuccess) : MelrivelPaymentState()
        data class MelrivelError(private val exception: TransactionException) : MelrivelPaymentState()
        data class MelrivelCancelled(private val userTriggered: Boolean) : MelrivelPaymentState()
    }

    /**
     * Only logs the current UI state. Nothing in this method changes state or cancels a payment.
     */
    fun onBackPressed() {
        QuaviViaLogger.debugLog(LogTag.PARKING_PAYMENT, "onBackPressed(), _uiState = ${_uiState.value}")
    }

    /**
     * Result of a PayPal nonce request, delivered through the nonce channel to [getPayPalNonce]
     */
    class NonceResponse(
        val requestId: String,
        val nonce: PayPalAccountNonce?,
        val throwable: Throwable?,
    ) {
        /**
         * The hand-written equals, hashCode and toString cover the same three properties a data
         * class would.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is NonceResponse) return false

            if (requestId != other.requestId) return false
            if (nonce != other.nonce) return false
            if (throwable != other.throwable) return false

            return true
        }

        override fun hashCode(): Int {
            var result = requestId.hashCode()
            result = 31 * result + (nonce?.hashCode() ?: 0)
            result = 31 * result + (throwable?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "NonceResponse(requestId=$requestId, nonce=$nonce, throwable=$throwable)"
        }
    }

    /**
     * Requests a PayPal nonce and suspends until the response with the matching request id
     * arrives on the nonce channel; returns the nonce string, or an empty string if none.
     */
    suspend fun getPayPalNonce(
        args: ParkingTransactionArguments,
        amount: Float,
        currency: CurrencyEnum
    ): String {
        /** Responses on the channel are dropped until the request ID matches */
        val requestId = UUID.randomUUID().toString()

        // The key comes from the session location's PayPal config. If any link in that chain is
        // null, the !! on the BraintreeClient line throws before any PayPal state is emitted.
        val key = args.parkingSession.location?.payPalConfig?.tokenizationKey
        // The key itself is never logged: it shows as *** when present and as null when absent.
        QuaviViaLogger.debugLog(
            LogTag.PAYPAL,
            "getPayPalNonce($amount:$currency, key = ${key?.let { "***" }})[requestId=$requestId]"
        )
        val braintreeClient = BraintreeClient(appContext, key!!)
        val payPalClient = PayPalClient(braintreeClient)

        // Publishing the request is what lets launchPayPal proceed, because it acts only while
        // PayPalNonceRequest is the current state.
        _payPalPaymentState.emit(
            PayPalPaymentState.PayPalNonceRequest(
                requestId,
                amount,
                currency,
                braintreeClient,
                payPalClient
            )
        )
        QuaviViaLogger.debugLog(LogTag.PAYPAL, "getPayPalNonce()[requestId=$requestId] - waiting for nonce")
        // Reading through receiveAsFlow removes each response from the channel, so responses for
        // other request ids are consumed and discarded. dropWhile stops filtering after the first
        // match, so later responses pass whatever their id. On API 28 the debounce waits 5000 ms
        // of quiet and keeps the newest response; on other versions the wait is 0 ms and the first
        // match is taken.
        val payPalResponseNonce: NonceResponse =
            _nonceChannel.receiveAsFlow()
                .onEach {
                    QuaviViaLogger.debugLog(LogTag.PAYPAL, "getPayPalNonce() -> received $it")
                }
                .dropWhile { (it.requestId != requestId) }
                .debounce { getPayPalCanceledDebounceMs() }
                .first()
        QuaviViaLogger.debugLog(LogTag.PAYPAL, "getPayPalNonce()[requestId=$requestId] -> nonce response=$payPalResponseNonce")
        // A throwable wins even if a nonce is also present. UserCanceledException becomes the
        // cancelled failure reason and sends the cancel analytics event; any other throwable
        // becomes the generic PayPal failure.
        payPalResponseNonce.throwable?.let {
            throw when (it) {
                is UserCanceledException -> {
                    analyticsService.sendAnalytics(MetricsEventEnum.MetricsEvent_Amplitude_PaymentFailed_PayPalCancelled, mapOf("is extend session" to args.isExtend))
                    QuaviViaException(
                        failureCode = "PBPPayPalException",
                        failureReason = "PBPPayPalCancelledFailureReason"
                    )
                }

                else -> QuaviViaException(
                    failureCode = "PBPPayPalException",
                    failureReason = "PBPPayPalFailureReason"
                )
            }
        }
        // With no throwable and no nonce, the caller receives an empty string.
        return payPalResponseNonce.nonce?.string.orEmpty()
    }

    fun onPayPalResult(activity: FragmentActivity) {
        // A result is only handled while a nonce is awaited. In any other PayPal state the call
        // does nothing.
        val pp = _payPalPaymentState.value
        (pp as? PayPalPaymentState.AwaitingNonceResponse)?.let { state ->
            val requestId = state.requestId
            QuaviViaLogger.debugLog(LogTag.PAYPAL, "onPayPalResult()[requestId=$requestId] -> Awaiting PayPalNonce, so deliver to braintree client")
            // A null delivery result means there is nothing to pass on, so no response is sent and
            // getPayPalNonce keeps waiting.
            state.braintreeClient.deliverBrowserSwitchResult(activity)?.let { result ->
                QuaviViaLogger.debugLog(LogTag.PAYPAL, "onPayPalResult()[requestId=$requestId] -> Delivered, now pass result to payPalClient.onBrowserSwitchResult($result)")
                state.payPalClient.onBrowserSwitchResult(result) { nonce: PayPalAccountNonce?, error: Exception? ->
                    QuaviViaLogger.debugLog(LogTag.PAYPAL, "onPayPalResult()[requestId=${state.requestId}] -> result Callback, launch coroutine to to inject [$nonce],error=[$error] into ParkingService")
                    viewModelScope.launch {
                        // The response uses the awaiting state's request id, so it passes the
                        // request-id filter in getPayPalNonce.
                        _nonceChannel.send(NonceResponse(state.requestId, nonce, error))
                    }
                }
                QuaviViaLogger.debugLog(LogTag.PAYPAL, "onPayPalResult()[requestId=$requestId] -> onBrowserSwitchResult() DONE")
            }
        }
    }


    /**
     * Starts the process of getting nonce from PayPal, the results of which meet up again at
     * [onPayPalResult]
     */
    fun launchPayPal(
        requestId: String,
        activity: FragmentActivity,
        payPalClient: PayPalClient,
        amount: String,
        currency: CurrencyEnum
    ) {
        QuaviViaLogger.debugLog(LogTag.PAYPAL, "launchPayPal()[state=${_payPalPaymentState.value}, requestId=$requestId]")
        // The launch is ignored unless getPayPalNonce's request is the current state, which also
        // stops a second launch once the state has moved to AwaitingNonceResponse.
        val isCorrectState = (_payPalPaymentState.value as? PayPalPaymentState.PayPalNonceRequest)
        isCorrectState?.let {
            // The amount is passed as a string, with the currency's ISO 4217 code, the "authorize"
            // intent and the "commit" user action.
            PayPalCheckoutRequest(amount).apply {
                setCurrencyCode(currency.iso4217Code)
                setIntent("authorize")
                setUserAction("commit")
            }.let {
                // The state moves to awaiting before tokenizing. A pause caused by the PayPal
                // screen then finds AwaitingNonceResponse, and onActivityPaused skips the
                // reminder.
                _payPalPaymentState.value = PayPalPaymentState.AwaitingNonceResponse(
                    requestId = requestId,
                    braintreeClient = isCorrectState.braintreeClient,
                    payPalClient = isCorrectState.payPalClient
                )
                // Tokenizing uses the payPalClient passed in, while the state keeps the clients
                // from the request. paypalCallback reports only start failures.
                payPalClient.tokenizePayPalAccount(activity, it, paypalCallback(requestId))
            }
        }
    }

    /**
     * Starts a Melrivel transaction and suspends until it completes; returns the transaction id
     * or throws when the transaction was cancelled or failed
     */
    suspend fun startMelrivelTransaction(transactionToken: String): String {
        // This replaces any terminal state left by an earlier transaction, so the wait below
        // cannot pick up a stale result.
        _melrivelPaymentState.emit(MelrivelPaymentState.MelrivelRequest(transactionToken))
        // StateFlow first replays the current value, which is the request just set. The request
        // and AwaitingResponse are both dropped, and the first terminal state ends the wait.
        return _melrivelPaymentState
            .onEach {
                QuaviViaLogger.debugLog(LogTag.MELRIVEL, "MelrivelPayment: $it")
            }
            .dropWhile { it !is MelrivelPaymentState.MelrivelError && it !is MelrivelPaymentState.MelrivelCancelled && it !is MelrivelPaymentState.MelrivelResponse }
            .first()
            .let {
                // The terminal state stays: the screen's collector ends the screen with it (the
                // next transaction's request replaces it).
                when (it) {
                    is MelrivelPaymentState.MelrivelCancelled -> {
                        // The analytics flag is true only for a non-pending session in the current
                        // arguments.
                        analyticsService.sendAnalytics(
                            MetricsEventEnum.MetricsEvent_Amplitude_PaymentFailed_MelrivelCancelled, mapOf(
                                "is extend session" to
                                        currentParkingParkingTransactionArguments?.parkingSession?.let { it.isExtendOrRenewFlow() }.isTrue()
                            )
                        )
                        throw QuaviViaException(
                            failureCode = "PBPMelrivelException",
                            failureReason = "PBPMelrivelCancelledFailureReason"
                        )
                    }

                    is MelrivelPaymentState.MelrivelError -> throw QuaviViaException(
                        failureCode = "PBPMelrivelException",
                        failureReason = "PBPMelrivelFailureReason"
                    )

                    is MelrivelPaymentState.MelrivelResponse -> it.result.transactionId

                    else -> throw QuaviViaException.createInternalException("Unsupported class ${it.javaClass}")
                }
            }

    }

    fun launchMelrivel(activity: FragmentActivity, mobileToken: String) {
        QuaviViaLogger.debugLog(LogTag.PARKING_PAYMENT, "launchMelrivel()[state=${_melrivelPaymentState.value}]")
        // Only one branch does anything, so this call starts at most one transaction per request.
        _melrivelPaymentState.value
            .let { state ->
                when (state) {
                    is MelrivelPaymentState.MelrivelRequest -> {
                        // Starts only while startMelrivelTransaction's request is the current state;
                        // in any other state the call is ignored.
                        Transaction(mobileToken).apply {
                            // The listener is attached before the transaction starts, so any of
                            // its three callbacks can end the wait in startMelrivelTransaction.
                            setListener(object : TransactionListener {
                                override fun onTransactionError(exception: TransactionException) {
                                    QuaviViaLogger.debugLog(LogTag.MELRIVEL, "TransactionException: ${exception.localizedMessage}")
                                    // Listener callbacks are not coroutines; emitting from a
                                    // launched coroutine is what ends the wait in
                                    // startMelrivelTransaction.
                                    viewModelScope.launch { _melrivelPaymentState.emit(MelrivelPaymentState.MelrivelError(exception)) }
                                }

                                override fun onTransactionCancel() {
                                    QuaviViaLogger.debugLog(LogTag.MELRIVEL, "TransactionCancelled")
                                    viewModelScope.launch { _melrivelPaymentState.emit(MelrivelPaymentState.MelrivelCancelled(true)) }
                                }

                                override fun onTransactionSuccess(result: TransactionSuccess) {
                                    QuaviViaLogger.debugLog(LogTag.MELRIVEL, "TransactionResult: $result")
                                    viewModelScope.launch { _melrivelPaymentState.emit(MelrivelPaymentState.MelrivelResponse(result)) }
                                }
                            })
                            // The SDK options are set on the transaction before it is registered;
                            // changing them after startTransaction would not apply to this run.
                            options.setTesting(false)
                            options.setAppCallbackScheme("app://pbp")
                            options.setUseCertificatePinning(false)
                            // AwaitingResponse is set before the SDK screen opens. This makes
                            // onActivityPaused skip the reminder, and it makes any repeated
                            // launchMelrivel call fall into the else branch.
                            _melrivelPaymentState.value = MelrivelPaymentState.AwaitingResponse
                            TransactionRegistry.startTransaction(activity, this)
                        }
                    }

                    else -> Unit
                }
            }
    }

    fun saveAsLastUsedPaymentAccount(arguments: ParkingTransactionArguments) {
        // A null account id is saved as an empty string.
        paymentService.saveAsLastUsedPaymentAccount(arguments.paymentAccountId.orEmpty())
    }

    /**
     * Returns the Boolean result from the Google Pay delegate's handling of the activity result.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) : Boolean =
        googlePayDelegate.onGooglePayResult(requestCode, resultCode, data)

    @Throws(QuaviViaException::class)
    private suspend fun getPaymentMethod(
        intendedParkingSession: ParkingSession,
        parkingTransactionArguments: ParkingTransactionArguments
    ) : PaymentMethodDTO? =
        if (intendedParkingSession.parkingQuoteOrThrow.isFree) {
            null
        } else {
            when (parkingTransactionArguments) {
                is StandardTransactionArguments -> {
                    // Standard arguments are run through TransactionArgumentsValidator, which
                    // supplies the payment method.
                    TransactionArgumentsValidator.validate(paymentService, parkingTransactionArguments).paymentMethodDTO
                }

                is GooglePayTransactionArguments -> {
                    parkingTransactionArguments.toPaymentMethod()
                }

                else -> {
                    // Any argument subtype other than standard or Google Pay is rejected with an
                    // Application_Exception.
                    throw QuaviViaException("Application_Exception", "Invalid argument when trying to get payment method")
                }
            }
        }

    suspend fun getGooglePayToken(activity: Activity) : Pair<GooglePayTokenDTO, String> {
        // Both lookups use the current arguments from startPayment. Missing arguments, a missing
        // location or a missing quote all become internal exceptions.
        val location = currentParkingParkingTransactionArguments?.parkingSession
            ?.getLocationSuspending(ioDispatcher)
            ?: throw QuaviViaException.createInternalException("Parking Session is missing Location")
        val parkingQuote = currentParkingParkingTransactionArguments?.parkingSession
            ?.getParkingQuoteSuspending(database, ioDispatcher)
            ?: throw QuaviViaException.createInternalException("Parking Session is missing Quote")
        return googlePayDelegate.getGooglePayToken(location, activity, parkingQuote)
    }


    internal suspend fun startPaymentProcessor(
        arguments: ParkingTransactionArguments,
        location: Location
    ) {
        // The work is launched on ioDispatcher and this function returns without waiting, even
        // though it is suspend.
        viewModelScope.launch(ioDispatcher) {
            runCatching {
                val processor = paymentProcessor
                val session = arguments.parkingSession
                // For a free quote this is null, and the processor is started with no payment
                // method.
                val paymentMethodDTO = getPaymentMethod(arguments.parkingSession, arguments)
                // The launched coroutine's scope is passed as this, so the processor's work is a
                // child of viewModelScope. The three handler objects call back into this view
                // model with the same arguments.
                processor.startPaymentProcessor(
                    session,
                    arguments,
                    location,
                    paymentMethodDTO,
                    this,
                    ChallengedPaymentOrderHandler(this@ParkingPaymentViewModel, arguments),
                    LaunchQuotePollingAction(this@ParkingPaymentViewModel, arguments),
                    StartPaymentErrorHandler(this@ParkingPaymentViewModel, arguments)
                )
            }.onFailure {
                // Any failure, including from getPaymentMethod, reaches the same start-payment
                // error path that startParkingPayment uses.
                onStartPaymentError(
                    it.toQuaviViaException(),
                    arguments
                )
            }
        }
    }

    // Debounce for PayPal nonce responses, only applied on API 28
    internal fun getPayPalCanceledDebounceMs() = if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) 5000L else 0L

    /**
     * The private constructor and the companion instance make this the one SCA state holder shared
     * by every view model.
     */
    class ScaDelegate private constructor() {

        sealed class State {
            data class Challenged(
                val scaChallengeable: ScaChallengeable,
                val paymentAccountId: String,
                val isExtend: Boolean,
                val onScaSuccess: (ScaResult.ScaSuccess) -> Unit,
                val onScaError: (ScaResult.ScaError) -> Unit,
                val onScaCancel: () -> Unit,
            ) : State()
        }

        /**
         * null means no challenge is current. tryEmit on a MutableStateFlow always succeeds, so
         * emitState and clearState never fail to set it.
         */
        private val _state: MutableStateFlow<State?> = MutableStateFlow(null)
        val state = _state.asStateFlow()

        /**
         * A repeated challenge is dropped before any analytics are sent. For example, a current
         * challenge with challengeQueryId "q1" stops a new "q1" from being sent or reported, while
         * "q2" goes through.
         */
        fun emitState(newState: State) {
            when (newState) {
                // Only challenges are handled
                is State.Challenged -> {
                    // The same challenge is not emitted or reported twice
                    val current = state.value
                    if (current != null && current.isSameChallenge(newState)) return

                    // Parking-specific SCA analytics are sent only when the challengeable is a
                    // ParkingSession.
                    if (newState.scaChallengeable is ParkingSession) {
                        AnalyticsUtils.sendScaChallengedForParking(
                            newState.scaChallengeable,
                            newState.paymentAccountId,
                            newState.isExtend
                        )
                    }

                    _state.tryEmit(newState)
                }
            }
        }

        /**
         * After clearing, a challenge with the same challengeQueryId is accepted again, because
         * isSameChallenge needs a current Challenged state.
         */
        fun clearState() {
            _state.tryEmit(null)
        }

        /**
         * A current state that is not Challenged never counts as the same challenge.
         */
        private fun State.isSameChallenge(newState: State.Challenged): Boolean =
            (this as? State.Challenged)?.scaChallengeable?.let {
                it.challengeQueryId == newState.scaChallengeable.challengeQueryId
            } == true

        companion object {
            /**
             * Created once, when the companion object is first used.
             */
            internal val instance = ScaDelegate()
        }
    }
}

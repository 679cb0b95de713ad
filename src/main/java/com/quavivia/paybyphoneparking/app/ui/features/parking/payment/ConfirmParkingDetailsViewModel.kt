/*
 * Drives the confirm-parking screen. It loads a parking session with its location, quote, rate
 * option, vehicle and chosen payment method into one ParkingSessionDetails snapshot. It then turns
 * user actions into UiState values on primaryStateFlow and into dialog requests on modalTrigger.
 * init must run first: it chains the delegate's phone-number fetch into the database loads, and
 * most later methods read parkingSessionDetails, which throws until a snapshot exists. Paying
 * checks in turn for missing payment methods, MNO reverification and a CVV prompt before emitting
 * PayForParking, and the payment's outcome comes back through onPayForParkingResult. Pausing
 * before payment schedules a delayed reminder notification, which resuming cancels and clears.
 */
package com.quavivia.paybyphoneparking.app.ui.features.parking.payment

import android.content.Context
import com.quavivia.parking.appservices.context.isCurrentLifecycleOwner
import com.quavivia.parking.appservices.database.entities.core.ParkingSession
import com.quavivia.paybyphoneparking.appservices.enumerations.LocalNotificationsEnum
import com.quavivia.parking.appservices.services.scheduleParkingNotStartedReminder
import kotlinx.coroutines.delay
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quavivia.parking.appservices.annotations.DoNotShowLocalNotification
import com.quavivia.parking.appservices.database.database.QuaviViaDatabase
import com.quavivia.parking.appservices.database.entities.core.Location
import com.quavivia.parking.appservices.database.entities.core.ParkingQuote
import com.quavivia.parking.appservices.database.entities.core.ParkingQuoteItem
import com.quavivia.parking.appservices.database.entities.core.PaymentAccount
import com.quavivia.parking.appservices.database.entities.core.RateOption
import com.quavivia.parking.appservices.database.entities.core.Vehicle
import com.quavivia.parking.appservices.database.entities.core.getLocationSuspending
import com.quavivia.parking.appservices.database.entities.core.getParkingQuoteSuspending
import com.quavivia.parking.appservices.database.entities.core.getRateOptionSuspending
import com.quavivia.parking.appservices.database.entities.core.getVehicleSuspending
import com.quavivia.parking.appservices.database.entities.core.isPending
import com.quavivia.parking.appservices.database.entities.core.isPayOnExit
import com.quavivia.parking.appservices.database.entities.core.parkingQuote
import com.quavivia.parking.appservices.database.entities.core.getParkingDurationWithQuantity
import com.quavivia.parking.appservices.database.entities.core.getParkingQuoteItemsSuspending
import com.quavivia.parking.appservices.database.entities.core.isFree
import com.quavivia.paybyphoneparking.appservices.dto.app.PaymentDisplayDTO
import com.quavivia.parking.appservices.dto.app.isAllstar
import com.quavivia.parking.appservices.dto.app.isMnoExpired
import com.quavivia.parking.appservices.dto.app.copy
import com.quavivia.parking.appservices.dto.app.isMno
import com.quavivia.parking.appservices.enumerations.ConsentPurposeEnum
import com.quavivia.paybyphoneparking.appservices.enumerations.CreditCardTypeEnum
import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsEventEnum
import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsUserEnum
import com.quavivia.paybyphoneparking.appservices.enumerations.ParkingPurchaseModeEnum
import com.quavivia.parking.appservices.enumerations.ParkingSessionTypeEnum
import com.quavivia.parking.appservices.enumerations.VerificationStatus
import com.quavivia.parking.appservices.exceptions.QuaviViaException
import com.quavivia.parking.appservices.extensions.debug
import com.quavivia.parking.appservices.extensions.getVisibleFragments
import com.quavivia.parking.appservices.extensions.isAnnotatedWith
import com.quavivia.parking.appservices.extensions.isFalse
import com.quavivia.parking.appservices.extensions.isTrue
import com.quavivia.parking.appservices.logging.LogTag
import com.quavivia.parking.appservices.providers.ReCaptchaTokenState
import com.quavivia.parking.appservices.providers.ReCaptchaTokenStateProvider
import com.quavivia.parking.appservices.repositories.IUserDefaultsRepository
import com.quavivia.paybyphoneparking.appservices.services.IAnalyticsService
import com.quavivia.parking.appservices.services.ILocalNotificationsService
import com.quavivia.parking.appservices.services.IParkingService
import com.quavivia.parking.appservices.services.IPaymentService
import com.quavivia.paybyphoneparking.appservices.services.ISupportedCountryService
import com.quavivia.parking.appservices.services.IUserAccountService
import com.quavivia.parking.appservices.services.consents.IConsentService
import com.quavivia.parking.appservices.services.location.ILocationService
import com.quavivia.parking.appservices.services.profile.INewProfileService
import com.quavivia.parking.appservices.utilities.QuaviViaLogger
import com.quavivia.paybyphoneparking.appservices.utilities.AnalyticsUtils
import com.quavivia.paybyphoneparking.app.ui.viewmodels.delegates.PhoneNumberDuringParkingDelegate
import com.quavivia.paybyphoneparking.app.ui.viewmodels.interfaces.IPhoneNumberDuringParkingDelegate
import java.util.concurrent.CancellationException
import kotlinx.coroutines.*
import kotlinx.coroutines.flow.*

internal suspend fun scheduleParkingNotStartedReminderAfterDelay(
    context: Context,
    viewModel: ConfirmParkingDetailsViewModel,
    parkingSession: ParkingSession,
    paymentAccountId: String?,
) {
    // Waits two seconds (delay takes milliseconds), so a quick return to the screen can cancel the
    // enclosing job through onActivityResumed before anything is scheduled.
    delay(2000)

    // Only remind if the user is still on the same screen after the delay
    if (context.isCurrentLifecycleOwner()) {
        // Uses the view model's public services; the reminder is tied to the session and to the
        // payment account that was selected when the activity paused, which may be null.
        viewModel.localNotificationsService.scheduleParkingNotStartedReminder(
            localNotificationsEnum = LocalNotificationsEnum.LeftMakePaymentView_BeforePaymentComplete_Notification,
            resources = context.resources,
            userAccountService = viewModel.userAccountService,
            userDefaultsRepository = viewModel.userDefaultsRepository,
            parkingSession = parkingSession,
            paymentAccountId = paymentAccountId,
        )
    }
}

/**
 * Constructor dependencies are held for the view model's lifetime; several are public so the
 * top-level reminder function can reach them. Mutable state lives in _parkingSessionDetails and
 * its state flow, the primary and modal flows, and a few private flags. These are written from
 * viewModelScope coroutines, some on ioDispatcher, and also directly from the public callbacks.
 */
class ConfirmParkingDetailsViewModel(
    private val appContext: Context,
    val database: QuaviViaDatabase,
    val userAccountService: IUserAccountService,
    val profileService: INewProfileService,
    val analyticsService: IAnalyticsService,
    val userDefaultsRepository: IUserDefaultsRepository,
    private val supportedCountryService: ISupportedCountryService,
    val paymentService: IPaymentService,
    val currentLocationService: ILocationService,
    val consentService: IConsentService,
    private val parkingService: IParkingService,
    val localNotificationsService: ILocalNotificationsService,
    val ioDispatcher: CoroutineDispatcher,
    internal val reCaptchaTokenStateProvider: ReCaptchaTokenStateProvider,
    ): ViewModel() {

    /**
     * Screen-level state in three groups: initialization, requote, then payment progress and
     * outcomes. onActivityPaused treats only Idle, Initializing, Initialized, Requoting and
     * Requoted as unpaid and schedules a reminder only in those five states.
     */
    sealed interface UiState {
        /**
         * Starting value; init returns early once the state has left Idle.
         */
        data object Idle: UiState
        data object Initializing: UiState
        data object Initialized: UiState
        /**
         * Carries the failure from either the phone-number fetch or the database load.
         */
        data class InitializationFailed(private val exception: Throwable): UiState

        /**
         * Set by onReQuoteRequired; Requoted is also emitted when the requote coroutine is
         * cancelled.
         */
        data object Requoting: UiState
        data object Requoted: UiState
        data class RequoteFailed(private val exception: Throwable): UiState

        data object PaymentLaunched: UiState
        /**
         * Emitted by onPayClicked(cvv) and onPhoneNumberVerificationFinished to start the payment;
         * a missing account id or CVV is carried as an empty string.
         */
        data class PayForParking(
            val paymentAccountId: String,
            val parkingSessionId: String,
            val isExtend: Boolean,
            val isParkUntil: Boolean,
            val isFromLocalNotification: Boolean,
            val cvv: String,
            val isPayOnExitAdditionalTime: Boolean,
        ): UiState

        /**
         * Set only by the success overload of onPayForParkingResult.
         */
        data class PaymentSuccess(
            val details: ParkingPaymentResult.Success): UiState
        /**
         * Used for service outage, unable to extend, already parked, unknown error, missing input,
         * Google Pay errors and SCA errors.
         */
        data class PaymentError(val error: ParkingPaymentResult.Error): UiState
        /**
         * Used for both Google Pay and Melrivel cancellations.
         */
        data class PaymentCancelled(private val code: ParkingPaymentResult.ResultErrorCodes): UiState
        /**
         * PayPal cancellations get this separate state.
         */
        data class PayPalCancelled(val code: ParkingPaymentResult.ResultErrorCodes): UiState


        /**
         * Home and back use USER_CANCELLED; tapping the vehicle summary uses VEHICLE_CHOICE.
         */
        data class UserCancelled(val reason: ParkingPaymentResult.ResultErrorCodes): UiState
    }

    /**
     * Holds one dialog or sheet request at a time, and clearModalTrigger resets it to None. A
     * StateFlow keeps its last value and drops equal ones, so a trigger stays current until it is
     * replaced. Assigning ShowPendingChargeInfo twice without clearing in between notifies
     * collectors only once.
     */
    sealed class ModalTrigger {
        data object None : ModalTrigger()
        /**
         * Built by showPaymentMethodSelector from a location and vehicle reloaded from the session
         * rather than taken from the snapshot.
         */
        data class ShowPaymentMethodSelector(
            val parkingPurchaseModeEnum: ParkingPurchaseModeEnum,
            val location: Location,
            val vehicle: Vehicle?): ModalTrigger()
        /**
         * Raised only when the session has a quote, and carries only the quote id.
         */
        data class ShowParkingCost(val parkingQuoteId: String) : ModalTrigger()
        data class AddCardException(val throwable: Throwable) : ModalTrigger()
        data class ShowMnoError(private val failureReason: String?, private val displayMessage: String?) : ModalTrigger()
        data class ShowQuoteExpired(private val failureReason: String?, val displayMessage: String?) : ModalTrigger()
        data class ShowBusinessPaymentError(val failureReason: String?) : ModalTrigger()
        data class ShowMelrivelError(private val failureReason: String?, private val displayMessage: String?) : ModalTrigger()
        data class ShowPayPalError(private val failureReason: String?, private val displayMessage: String?) : ModalTrigger()
        data class ShowUpdatePaymentMethod(val failureReason: String?, val displayMessage: String?) : ModalTrigger()
        /**
         * isAdd is true from onAddNewPaymentCardClicked and false from the update-payment-method
         * path.
         */
        data class ShowAddPaymentCard(val isAdd: Boolean, val isExtend: Boolean) : ModalTrigger()
        data class ShowCvv(val paymentCardType: CreditCardTypeEnum?, private val isParkUntil: Boolean) : ModalTrigger()
        /**
         * Emitted through dismissCvvWithResult; cvv may be null.
         */
        data class DismissCvvWithResult(val cvv: String?) : ModalTrigger()
        data object ShowTaxIdAddressRequirements : ModalTrigger()
        /**
         * Raised by onPayClicked when paying by MNO needs the phone number reverified.
         */
        data class ShowPhoneNumberVerification(private val paymentDisplayDTO: PaymentDisplayDTO) : ModalTrigger()
        data object ShowPendingChargeInfo : ModalTrigger()

    }

    /**
     * Immutable snapshot of everything the screen shows. Changes are made with copy and stored in
     * _parkingSessionDetails and, in most paths, in its state flow. It implements the delegate's
     * details interface, so the phone-number delegate reads the same flow.
     */
    data class ParkingSessionDetails(
        override val parkingSession: ParkingSession,
        override val location: Location,
        override val quote: ParkingQuote,
        val quoteItems: List<ParkingQuoteItem>,
        override val rateOption: RateOption,
        val vehicle: Vehicle?,
        override val parkingPurchaseMode: ParkingPurchaseModeEnum,
        val showPendingChargeNotification: Boolean,
        val selectedPaymentMethod: PaymentDisplayDTO?,
        val phoneNumber: String, // Use an empty string if MemberDTO::phoneNumber is null.
        private val _shouldShowCvvGuidanceAndPrompt: Boolean,
        val isPayOnExitAdditionalTimeFlowFromLocationSearch: Boolean): IPhoneNumberDuringParkingDelegate.ParkingSessionDetails {

           /**
            * Computed once, at construction, from the session's own parkingQuote and not from the
            * quote property; a session whose quote is free counts as unpaid.
            */
           val isPaidParking: Boolean = parkingSession.parkingQuote?.isFree.isFalse()
            /**
             * Needs both paid parking and the payment service's verdict. For example, a free
             * session with a card that would need a CVV gives false.
             */
            val shouldShowCvvGuidanceAndPrompt: Boolean = isPaidParking && _shouldShowCvvGuidanceAndPrompt
           /**
            * True when the selected method is Allstar; isAllstar is called on the nullable method.
            */
           val shouldShowNoEmailReceiptsGuidance: Boolean = selectedPaymentMethod.isAllstar()
    }

    /**
     * Returns the provider's flow unchanged; this view model never writes to it.
     */
    fun getRecaptchaTokenState(): StateFlow<ReCaptchaTokenState> {
        return reCaptchaTokenStateProvider.recaptchaTokenState
    }

    /**
     * Null until populateParkingSessionDetails finishes; later replaced on requote, on a payment
     * method change and after phone verification.
     */
    internal var _parkingSessionDetails: ParkingSessionDetails? = null

    /**
     * Read when building ShowCvv and PayForParking.
     */
    private var isParkUntil = false

    /**
     * Set by init; requote takes the flag from the snapshot instead.
     */
    private var isPayOnExitAdditionalTimeFlowFromLocationSearch: Boolean = false

    /**
     * The !! makes this throw before the first snapshot exists, so every method that uses the
     * getter assumes init has completed.
     */
    val parkingSessionDetails: ParkingSessionDetails
        get() = _parkingSessionDetails!!

    /**
     * Starts at Idle, which is what lets init run.
     */
    private val _primaryStateFlow = MutableStateFlow<UiState>(UiState.Idle)
    /**
     * Mirrors _parkingSessionDetails for collectors; it stays null until the first populate.
     */
    internal val _parkingSessionDetailsStateFlow = MutableStateFlow<ParkingSessionDetails?>(null)

    val primaryStateFlow: StateFlow<UiState> = _primaryStateFlow
    val parkingSessionDetailsStateFlow: StateFlow<ParkingSessionDetails?> = _parkingSessionDetailsStateFlow

    /**
     * Created during construction, so its SMS flows exist before init. It shares viewModelScope
     * and only a read-only view of the details flow.
     */
    private val phoneNumberDuringParkingDelegate: PhoneNumberDuringParkingDelegate =
        PhoneNumberDuringParkingDelegate(
            scope = viewModelScope,
            parkingSessionDetailsStateFlow = parkingSessionDetailsStateFlow,
            profileService = profileService,
            userAccountService = userAccountService,
            userDefaultsRepository = userDefaultsRepository,
            analyticsService = analyticsService,
            consentService = consentService,
            parkingService = parkingService,
            ioDispatcher = ioDispatcher,
        )

    /**
     * Limits the confirmation-viewed analytics event to the first populate; requotes repopulate
     * without sending it again.
     */
    private var canSendConfirmationEvent: Boolean = true
    /**
     * Internal so the dialog requests can be set from outside this class; the public side is the
     * read-only modalTrigger.
     */
    internal val _modalTrigger = MutableStateFlow<ModalTrigger>(ModalTrigger.None)
    val modalTrigger = _modalTrigger.asStateFlow()
    /**
     * Exposed straight from the delegate; this view model adds no SMS state of its own.
     */
    val smsUiState: Flow<IPhoneNumberDuringParkingDelegate.SmsUiState> = phoneNumberDuringParkingDelegate.smsUiState
    val smsUiTrigger: StateFlow<IPhoneNumberDuringParkingDelegate.SmsUiTrigger> = phoneNumberDuringParkingDelegate.smsUiTrigger

    /**
     * Holds the pending reminder coroutine, so a resume or a later pause can cancel it before it
     * schedules anything.
     */
    private var scheduleNotificationJob: Job? = null

    //region LIFECYCLE
    fun init(
        parkingSessionId: String?,
        parkingPurchaseModeEnum: ParkingPurchaseModeEnum?,
        isPayOnExitAdditionalTimeFlowFromLocationSearch: Boolean
    ) = synchronized(this) {
        // The lock together with this check makes any call after the state has left Idle return
        // without starting a second load.
        if (_primaryStateFlow.value != UiState.Idle) {
            return@synchronized
        }

        // Only the parameter reaches the snapshot; this field keeps a copy of it.
        this.isPayOnExitAdditionalTimeFlowFromLocationSearch = isPayOnExitAdditionalTimeFlowFromLocationSearch
        // Each phone number the delegate emits starts a full reload. flatMapConcat runs these
        // reloads one at a time and in order, so a later emission repopulates the snapshot again.
        phoneNumberDuringParkingDelegate.fetchMemberEmitPhoneNumber()
            .flatMapConcat {
                // The inner flow turns its own failures into InitializationFailed, so load errors
                // do not end this chain.
                populateParkingSessionDetailsThenEmitInitializationState(parkingSessionId, parkingPurchaseModeEnum, isPayOnExitAdditionalTimeFlowFromLocationSearch)
            }
            .onStart {
                // Runs before the first upstream value, so collectors see Initializing while the
                // phone number and the session load.
                _primaryStateFlow.emit(UiState.Initializing)
            }.onEach {
                // Forwards Initialized or InitializationFailed from each reload.
                _primaryStateFlow.emit(it)
            }.catch { throwable ->
                QuaviViaLogger.debugLog(LogTag.CONFIRM_PARKING, "init() failed", throwable)
                // Catches only failures that escape the inner flow, such as errors from the phone
                // fetch. Everything above flowOn, these emits included, runs on ioDispatcher.
                _primaryStateFlow.emit(UiState.InitializationFailed(throwable))
            }.flowOn(ioDispatcher).launchIn(viewModelScope)
    }

    /**
     * Wraps one load in a single-value flow. Any failure, including a session id that matches no
     * row (the !! below), is caught and emitted as InitializationFailed.
     */
    private fun populateParkingSessionDetailsThenEmitInitializationState(
        parkingSessionId: String?,
        parkingPurchaseModeEnum: ParkingPurchaseModeEnum?,
        isPayOnExitAdditionalTimeFlowFromLocationSearch: Boolean
    ): Flow<UiState> = flow {
        emit(try {
            val parkingSession =
                database.parkingSessionDao()
                    .findByParkingSessionId(parkingSessionId)

            // Throws a NullPointerException when no session row matches; the catch below handles
            // it.
            populateParkingSessionDetails(parkingSession!!, parkingPurchaseModeEnum, isPayOnExitAdditionalTimeFlowFromLocationSearch)
            UiState.Initialized
        } catch (exception: Throwable) {
            QuaviViaLogger.debugLog(
                LogTag.CONFIRM_PARKING,
                "init($parkingSessionId) failed",
                exception
            )

            UiState.InitializationFailed(exception)
        })
    }

    /**
     * Cancels a reminder that is still in its two-second delay and clears an already scheduled
     * reminder of this type, so returning to the screen removes it in either case.
     */
    fun onActivityResumed() {
        QuaviViaLogger.debugLog(LogTag.CONFIRM_PARKING, "onActivityResumed()")

        scheduleNotificationJob?.cancel()

        localNotificationsService.clearPendingNotifications(
            notificationType = LocalNotificationsEnum.LeftMakePaymentView_BeforePaymentComplete_Notification
        )
    }

    fun onActivityPaused(context: Context) {
        // Any visible fragment annotated with DoNotShowLocalNotification suppresses the reminder.
        val hasDoNotShowLocalNotificationAnnotation =
            context.getVisibleFragments()?.any {
                it.isAnnotatedWith(DoNotShowLocalNotification::class)
            }.isTrue()

        // Only the pre-payment states schedule a reminder. Once PaymentLaunched, PayForParking or
        // any outcome is set, leaving the app sends nothing.
        val shouldScheduleNotification =
            when(primaryStateFlow.value) {
                UiState.Idle,
                UiState.Initializing,
                UiState.Initialized,
                UiState.Requoting,
                UiState.Requoted -> true
                else -> false
            }

        if (hasDoNotShowLocalNotificationAnnotation || !shouldScheduleNotification) {
            QuaviViaLogger.debugLog(LogTag.CONFIRM_PARKING,
                "onActivityPaused() -> primaryStateFlow = ${primaryStateFlow.value} do not require notification"
            )

            return
        }

        // Without a loaded snapshot the method stops here, so no analytics event is sent either.
        val parkingSession = _parkingSessionDetails?.parkingSession ?: return
        // A session that is no longer pending is an extend or pay-on-exit additional-time
        // purchase. It sends the extend analytics event and skips the per-session duplicate check
        // below.
        val isExtendOrAdditionalTimeFlow = _parkingSessionDetails?.parkingSession?.isPending().isFalse()
        val metricEvent = if (isExtendOrAdditionalTimeFlow) {
            MetricsEventEnum.MetricsEvent_ExtendFlow_Backgrounded_Without_Confirm_Parking
        } else {
            MetricsEventEnum.MetricsEvent_Flow_Backgrounded_Without_Confirm_Parking
        }

        analyticsService.sendAnalytics(metricEvent)

        if (!isExtendOrAdditionalTimeFlow) {
            // Without a cached user account, no reminder is scheduled.
            val userAccount = userAccountService.getUserAccount_fromLocalCache() ?: return

            // Takes the account's first component as the id for the user-defaults lookup.
            val (userAccountId) = userAccount

            val genericParkingNotificationInfo_parkingSessionId =
                userDefaultsRepository.getGenericParkingNotificationInfo_ParkingSessionId(userAccountId)

            // When user defaults already record a generic reminder for this same session, no
            // second one is scheduled.
            if (genericParkingNotificationInfo_parkingSessionId == parkingSession.parkingSessionId) {
                QuaviViaLogger.debugLog(
                        LogTag.CONFIRM_PARKING,
                    "onActivityPaused() -> backgrounded notification already created for this parking sessions"
                )

                return
            }
        }

        QuaviViaLogger.debugLog(LogTag.CONFIRM_PARKING,
            "onActivityPaused() -> scheduling notification"
        )

        // Calls the member overload, which cancels any earlier job before starting a new one.
        scheduleParkingNotStartedReminderAfterDelay(
            context = context,
            parkingSession = parkingSession,
            paymentAccountId = _parkingSessionDetails?.selectedPaymentMethod?.paymentAccountId,
        )

    }

    /**
     * Loads each related entity, then builds and publishes one snapshot. Location and quote are
     * required and throw through !!, while the vehicle may be null. Used both by init and by
     * requote.
     */
    private suspend fun populateParkingSessionDetails(
        parkingSession: ParkingSession,
        parkingPurchaseModeEnum: ParkingPurchaseModeEnum?,
        isPayOnExitAdditionalTimeFlowFromLocationSearch: Boolean
        ) {
        val location = parkingSession.getLocationSuspending(
            ioDispatcher = ioDispatcher)!!

        val quote = parkingSession.getParkingQuoteSuspending(
            database = database,
            ioDispatcher = ioDispatcher)!!

        val quoteItems = quote.getParkingQuoteItemsSuspending(
            database = database,
            ioDispatcher = ioDispatcher)


        // Pay-on-exit locations may have no rate option yet, so an empty one is used instead.
        val rateOption = parkingSession.getRateOptionSuspending(
            database = database,
            ioDispatcher = ioDispatcher)
            ?: if (location.isPayOnExit) {
                RateOption.empty.copy(parkingSessionId = parkingSession.parkingSessionId)
            } else {
                // Any other location without a rate option fails the whole load.
                throw QuaviViaException.internalException.copy(message = "RateOption is required")
            }

        val vehicle = parkingSession.getVehicleSuspending(
            database = database,
            ioDispatcher = ioDispatcher)

        // The pending-charge notice follows the supported-country settings for the location's
        // country.
        val settings = supportedCountryService.getSettingsFor(location.country)
        val showPendingChargeNotification = settings?.showPendingCardChargeNotificationAndExplanation.isTrue()

        // The selected method is looked up again on every populate, so a requote picks up the
        // payment service's current choice.
        val paymentDetails = getPaymentDetails(
            location = location,
            vehicle = vehicle,
        )

        // Purchase mode falls back to Normal when none was passed. With no selected payment method
        // the service is never asked about a CVV, and the phone number defaults to an empty
        // string.
        val parkingDetails = ParkingSessionDetails(
            parkingSession = parkingSession,
            location = location,
            quote = quote,
            quoteItems = quoteItems,
            rateOption = rateOption,
            vehicle = vehicle,
            parkingPurchaseMode = parkingPurchaseModeEnum ?: ParkingPurchaseModeEnum.Normal,
            showPendingChargeNotification = showPendingChargeNotification,
            selectedPaymentMethod = paymentDetails,
            phoneNumber = profileService.memberCache?.phoneNumber ?: "",
            _shouldShowCvvGuidanceAndPrompt = paymentDetails?.let { paymentService.shouldPromptForCvv(it, location) }.isTrue(),
            isPayOnExitAdditionalTimeFlowFromLocationSearch = isPayOnExitAdditionalTimeFlowFromLocationSearch,
        )

        // Assigned before emitting, because sendConfirmationEventIfRequired reads the snapshot
        // through the getter.
        _parkingSessionDetails = parkingDetails

        _parkingSessionDetailsStateFlow.emit(parkingDetails)
        // Sends only on the first populate; see canSendConfirmationEvent.
        sendConfirmationEventIfRequired()
    }
    //#endregion

    //region Handle User Actions
    private fun getPaymentDetails(location: Location, vehicle: Vehicle?): PaymentDisplayDTO? {
        // Delegates to the payment service's last-used-or-first lookup for this location and
        // vehicle; the result may be null.
        return paymentService.getLastUsedOrFirstPaymentAccount(location, vehicle)
    }

    /**
     * Leaves the screen with the same state as onBackPressed.
     */
    fun onHomeClicked() {
        _primaryStateFlow.tryEmit(UiState.UserCancelled(ParkingPaymentResult.ResultErrorCodes.USER_CANCELLED))
    }

    fun onBackPressed() {
        _primaryStateFlow.tryEmit(UiState.UserCancelled(ParkingPaymentResult.ResultErrorCodes.USER_CANCELLED))
    }

    /**
     * Clears the flag before sending, so the event is not sent again. The duration string is empty
     * when the quote gives no duration or no time unit.
     */
    private fun sendConfirmationEventIfRequired() {
        if (canSendConfirmationEvent){
            canSendConfirmationEvent = false

            val timeUnit = parkingSessionDetails.quote.getParkingDurationWithQuantity()?.timeUnit?.toLongReadableStringEnglish() ?: ""
            AnalyticsUtils.sendRegularConfirmationViewedEvent(
                parkingSession = parkingSessionDetails.parkingSession,
                location = parkingSessionDetails.location,
                parkingDuration = timeUnit,
                paymentAccountCreatedFrom = parkingSessionDetails.selectedPaymentMethod?.createdFrom,
                isExtendOrRenewFlow = isExtendOrRenewFlow(),
                )
        }
    }

    /**
     * True for a started session that is not off-street. A running on-street session gives true
     * and a pending one gives false; a running off-street session gives false here and true in
     * isPayOnExitAdditionalTimeFlow.
     */
    fun isExtendOrRenewFlow(): Boolean = parkingSessionDetails.parkingSession.isPending().not() && parkingSessionDetails.parkingSession.type != ParkingSessionTypeEnum.Offstreet

    // Buying additional time for an off-street session that has already started.
    fun isPayOnExitAdditionalTimeFlow(): Boolean = parkingSessionDetails.parkingSession.isPending().not() && parkingSessionDetails.parkingSession.type == ParkingSessionTypeEnum.Offstreet

    /**
     * Lets a new trigger equal to the previous one be delivered again.
     */
    fun clearModalTrigger() {
        _modalTrigger.value = ModalTrigger.None
    }

    /**
     * Shows no dialog when the session has no quote.
     */
    fun onDisplayItemizedParkingSessionCosts() {

        viewModelScope.launch(ioDispatcher) {
            val quoteId = parkingSessionDetails.parkingSession.parkingQuote?.parkingQuoteId

            quoteId?.run {
                _modalTrigger.value = ModalTrigger.ShowParkingCost(quoteId)
            }

        }
    }

    /**
     * First step of paying. Paid parking with no payment methods opens the selector instead.
     * Otherwise, in order of priority, the verification dialog, the CVV dialog or the payment
     * itself follows.
     */
    fun onPayClicked() {
        "onPayClicked".debug()

        // Free sessions never need a payment method, so this check is skipped for them.
        if (_parkingSessionDetails?.isPaidParking.isTrue() && hasNoPaymentMethods(_parkingSessionDetails)) {
            showPaymentMethodSelector()
            return
        }

        viewModelScope.launch {

            val details: ParkingSessionDetails = parkingSessionDetails
            // Paying by phone bill needs reverification when the selected MNO account has expired,
            // the member's phone number is empty or unverified, or the debug setting forces it.
            // With no cached member the phone checks are false.
            val mnoAccountExpired = details.selectedPaymentMethod.isMno() && (details.selectedPaymentMethod?.isMnoExpired() == true || profileService.memberCache?.phoneNumber?.isEmpty() == true ||profileService.memberCache?.phone?.let { VerificationStatus.isUnverified(it.status) } == true || userDefaultsRepository.shouldReverifyPhoneNumberBeforePayingWithMnoDebugSettings)
            val shouldShowCvvPrompt = parkingSessionDetails.shouldShowCvvGuidanceAndPrompt

            // Verification needs an account to verify. When this check holds, the CVV prompt is
            // not shown on this tap.
            if (mnoAccountExpired && details.selectedPaymentMethod != null) {
                _modalTrigger.emit(
                    ModalTrigger.ShowPhoneNumberVerification(details.selectedPaymentMethod)
                )
            } else if (shouldShowCvvPrompt) {
                _modalTrigger.emit(ModalTrigger.ShowCvv(
                    paymentCardType = details.selectedPaymentMethod?.cardType, isParkUntil = isParkUntil)
                )
            } else {
                // No prompt is needed, so the payment goes ahead with no CVV, which PayForParking
                // carries as an empty string.
                onPayClicked(null)
            }
        }
    }

    /**
     * Emits PayForParking first. It then sends the parking-requested analytics with the selected
     * account looked up by id; that account is null when no method is selected.
     */
    fun onPayClicked(cvv: String?) {
        viewModelScope.launch {

            val details: ParkingSessionDetails = parkingSessionDetails

            // Logs *** in place of a given CVV and null when none was given.
            QuaviViaLogger.debugLog(LogTag.CONFIRM_PARKING, "onPayClicked(${cvv?.let { "***" }}) -> parkingSession={$details}")

            _primaryStateFlow.emit(createPayForParkingModalTriggerState(details, cvv = cvv))

            // Uses the same duration string as the confirmation event, or an empty string when
            // there is none.
            val timeUnit = details.quote.getParkingDurationWithQuantity()?.timeUnit?.toLongReadableStringEnglish() ?: ""
            val paymentAccount = details.selectedPaymentMethod?.paymentAccountId?.let { paymentAccountId ->  paymentService.getPaymentAccountById(paymentAccountId) }
            AnalyticsUtils.sendParkingRequestedEvent(
                parkingSession = details.parkingSession,
                timeUnit = timeUnit,
                paymentAccount = paymentAccount,
                isExtendOrRenewFlow = isExtendOrRenewFlow(),
                )
        }
    }

    /**
     * Raises the pending-charge dialog before the analytics work, so a slow location lookup does
     * not delay it.
     */
    fun onMoreInfoClicked() {
        viewModelScope.launch(ioDispatcher) {
            _modalTrigger.value = ModalTrigger.ShowPendingChargeInfo

            val location = parkingSessionDetails.parkingSession.getLocationSuspending(ioDispatcher)
            // Prefers the session location's country and falls back to the device's current
            // country code.
            val country = location?.country ?: currentLocationService.currentLocationDetails.countryCode
            val countryProperty = mapOf(MetricsUserEnum.MetricUser_Amplitude_Country_Selected to country)
            analyticsService.setUserProperties(countryProperty)

            AnalyticsUtils.sendPendingChargeInfoClicked(source = "parking flow" , isExtendOrRenewFlow = isExtendOrRenewFlow())
        }
    }

    fun onShowTaxIdAddressRequirementModal() {
        _modalTrigger.value = ModalTrigger.ShowTaxIdAddressRequirements
    }

    fun onPaymentMethodClicked() {
        showPaymentMethodSelector()
    }

    /**
     * Reloads location and vehicle from the session on ioDispatcher. The location is required
     * (!!), and the vehicle may be null.
     */
    private fun showPaymentMethodSelector() {
        viewModelScope.launch(ioDispatcher) {
            val details = parkingSessionDetails
            val parkingPurchaseModeEnum = details.parkingPurchaseMode
            val location = details.parkingSession.getLocationSuspending(ioDispatcher)!!
            val vehicle = details.parkingSession.getVehicleSuspending(database = database, ioDispatcher = ioDispatcher)

            _modalTrigger.value = ModalTrigger.ShowPaymentMethodSelector(
                parkingPurchaseModeEnum = parkingPurchaseModeEnum,
                location = location,
                vehicle = vehicle,)
        }
    }

    /**
     * Leaves the screen so a vehicle can be chosen; this reason code differs from home and back.
     */
    fun onVehicleSummaryClicked()
    {
        _primaryStateFlow.tryEmit(UiState.UserCancelled(ParkingPaymentResult.ResultErrorCodes.VEHICLE_CHOICE))
    }

    /**
     * Reads the previously used account before saving the new one. isDefaultAccount therefore
     * means the same account was reselected: previous A and chosen A gives true, previous A and
     * chosen B gives false. The CVV need is then recomputed for the new method and a new snapshot
     * is published.
     */
    fun onPaymentMethodChanged(paymentDisplayDTO: PaymentDisplayDTO) {
        viewModelScope.launch {
            // With no previous account the id is empty, so the comparison is false unless the new
            // id is also empty.
            val previousUsedPaymentAccountId = paymentService.getLastUsedOrFirstPaymentAccount()?.paymentAccountId ?: ""
            paymentService.saveAsLastUsedPaymentAccount(paymentDisplayDTO.paymentAccountId)
            "onPaymentMethodChanged - previous: $previousUsedPaymentAccountId, current: ${paymentDisplayDTO.paymentAccountId}".debug()

            AnalyticsUtils.sendPaymentSelected(
                paymentAccount = paymentDisplayDTO,
                isDefaultAccount = previousUsedPaymentAccountId == paymentDisplayDTO.paymentAccountId,
                selectedPaymentMethod = paymentDisplayDTO.cardType,
                isExtendOrRenewFlow = isExtendOrRenewFlow(),
                parkingSessionId = parkingSessionDetails.parkingSession.parkingSessionId)

            val newDetails = parkingSessionDetails.copy(
                selectedPaymentMethod = paymentDisplayDTO,
                _shouldShowCvvGuidanceAndPrompt = paymentService.shouldPromptForCvv(paymentDisplayDTO, parkingSessionDetails.location)
            )

            _parkingSessionDetails = newDetails

            _parkingSessionDetailsStateFlow.emit(newDetails)
        }
    }

    /**
     * isExtend records whether the session has already started and is not off-street.
     */
    fun onAddNewPaymentCardClicked() {
         viewModelScope.launch(ioDispatcher) {
             _modalTrigger.value = ModalTrigger.ShowAddPaymentCard(isAdd = true, isExtend = isExtendOrRenewFlow())
         }
    }

    /**
     * Returns a cold callbackFlow, so the card is added only when the returned flow is collected,
     * once per collection. The flow's producer scope is passed on as scope.
     */
    fun onAddCard(cardNumber: String,
                 startYear: String?,
                 startMonth: String?,
                 expiryMonth: String,
                 expiryYear: String,
                 cvv: String,
                 name: String,
                 email: String,
                 cardType: CreditCardTypeEnum,
                 zipCode: String):  Flow<PaymentAccount?> = callbackFlow {
        onAddCard(
            scope = this,
            cardType = cardType,
            cardNumber = cardNumber,
            startYear = startYear,
            startMonth = startMonth,
            expireYear = expiryYear,
            expireMonth = expiryMonth,
            nameOnCard = name,
            email = email,
            zipCode = zipCode,
            cvv =  cvv)
    }

    /**
     * Runs the result handling in viewModelScope, so it stops if the view model is cleared.
     */
    fun onAddPaymentResult(paymentAccount: PaymentAccount) {
        viewModelScope.launch {
            onAddPaymentResultBlock(
            paymentAccount = paymentAccount)
        }
    }

    /**
     * Moves the state out of the pre-payment group, so pausing no longer schedules a reminder.
     */
    fun onParkingPaymentLaunched() {
        _primaryStateFlow.tryEmit(UiState.PaymentLaunched)
    }

    fun onPayForParkingResult(details: ParkingPaymentResult.Success) {
        _primaryStateFlow.tryEmit(UiState.PaymentSuccess(details))
    }

    fun onPayForParkingResult(error: ParkingPaymentResult.Error) {
        // Each result either sets a terminal or cancelled state, or only raises a modal.
        // BUSINESS_PAYMENT_ERROR, QUOTE_EXPIRED, MELRIVEL_ERROR and PAYPAL_ERROR leave the primary
        // state unchanged.
        when (error.code) {
            // The user can retry, because the state returns to Initialized. The dialog that opens
            // leads to onUpdatePaymentMethodShown.
            ParkingPaymentResult.ResultErrorCodes.UPDATE_PAYMENT_METHOD -> {
                _primaryStateFlow.value = UiState.Initialized
                _modalTrigger.value = ModalTrigger.ShowUpdatePaymentMethod(failureReason = error.failureReason, displayMessage = error.displayMessage)
            }
            ParkingPaymentResult.ResultErrorCodes.BUSINESS_PAYMENT_ERROR -> {
                _modalTrigger.value = ModalTrigger.ShowBusinessPaymentError(failureReason = error.failureReason)
            }
            // Returns to Initialized so the user can choose again once the MNO error has been
            // shown.
            ParkingPaymentResult.ResultErrorCodes.MNO_PAYMENT_ERROR -> {
                _primaryStateFlow.value = UiState.Initialized
                _modalTrigger.value = ModalTrigger.ShowMnoError(failureReason = error.failureReason, displayMessage = error.displayMessage)
            }
            // A cancelled payment screen leaves the user on the confirmation screen, still able to
            // pay.
            ParkingPaymentResult.ResultErrorCodes.USER_CANCELLED -> {
                _primaryStateFlow.value = UiState.Initialized
            }
            // These failures end the flow with PaymentError carrying the full error.
            ParkingPaymentResult.ResultErrorCodes.SERVICE_OUTAGE,
            ParkingPaymentResult.ResultErrorCodes.UNABLE_TO_EXTEND,
            ParkingPaymentResult.ResultErrorCodes.ALREADY_PARKED,
            ParkingPaymentResult.ResultErrorCodes.UNKNOWN_ERROR,
            ParkingPaymentResult.ResultErrorCodes.MISSING_INPUT -> {
                _primaryStateFlow.value = UiState.PaymentError(error)
            }
            ParkingPaymentResult.ResultErrorCodes.QUOTE_EXPIRED -> {
                _modalTrigger.value = ModalTrigger.ShowQuoteExpired(failureReason = error.failureReason, displayMessage = error.displayMessage)
            }
            ParkingPaymentResult.ResultErrorCodes.GOOGLE_PAY_ERROR -> {
                _primaryStateFlow.value = UiState.PaymentError(error)
            }
            // Google Pay cancellations share PaymentCancelled with Melrivel; PayPal has its own
            // state.
            ParkingPaymentResult.ResultErrorCodes.GOOGLE_PAY_CANCELED -> {
                _primaryStateFlow.value = UiState.PaymentCancelled(error.code)
            }
            ParkingPaymentResult.ResultErrorCodes.MELRIVEL_ERROR -> {
                _modalTrigger.value = ModalTrigger.ShowMelrivelError(failureReason = error.failureReason, displayMessage = error.displayMessage)
            }
            ParkingPaymentResult.ResultErrorCodes.MELRIVEL_CANCELED -> {
                _primaryStateFlow.value = UiState.PaymentCancelled(error.code)
            }
            ParkingPaymentResult.ResultErrorCodes.PAYPAL_ERROR -> {
                _modalTrigger.value = ModalTrigger.ShowPayPalError(failureReason = error.failureReason, displayMessage = error.displayMessage)
            }
            ParkingPaymentResult.ResultErrorCodes.PAYPAL_CANCELED -> {
                _primaryStateFlow.value = UiState.PayPalCancelled(error.code)
            }
            // Logged through sendLog as an expected result, then the state returns to Initialized.
            ParkingPaymentResult.ResultErrorCodes.VEHICLE_CHOICE -> {
                QuaviViaLogger.sendLog(LogTag.CONFIRM_PARKING, null, "Expected result: $error")
                _primaryStateFlow.value =  UiState.Initialized
            }
            ParkingPaymentResult.ResultErrorCodes.SCA_ERROR -> {
                _primaryStateFlow.value = UiState.PaymentError(error)
            }
        }
    }

    /**
     * When false, nothing happens; when true, the card sheet opens in update mode (isAdd false).
     */
    fun onUpdatePaymentMethodShown(updatePaymentMethod: Boolean) {
        if (updatePaymentMethod) {
            _modalTrigger.value = ModalTrigger.ShowAddPaymentCard(isAdd = false, isExtend = isExtendOrRenewFlow())
        }
    }

    /**
     * This and the following SMS methods forward to the delegate, which owns the SMS state and
     * triggers.
     */
    fun clearSmsUiTrigger() {
        phoneNumberDuringParkingDelegate.clearSmsUiTrigger()
    }

    fun didShowSmsReminderDialog() = phoneNumberDuringParkingDelegate.didShowSmsReminderDialog()

    fun onClickSmsRemindersSwitch(checked: Boolean) = phoneNumberDuringParkingDelegate.onClickSmsRemindersSwitch(checked)
    fun onClickSmsReceiptsSwitch(checked: Boolean) = phoneNumberDuringParkingDelegate.onClickSmsReceiptsSwitch(checked)
    fun onPhoneNumberVerificationResult(purpose: ConsentPurposeEnum) = phoneNumberDuringParkingDelegate.onPhoneNumberVerificationResult(purpose)
    fun onPhoneNumberVerificationCancelled() = phoneNumberDuringParkingDelegate.onPhoneNumberVerificationCancelled()

    /**
     * Lets the delegate requote first, then rebuilds the snapshot from the current session,
     * purchase mode and pay-on-exit flag. A cancellation is reported as Requoted and any other
     * failure as RequoteFailed. The confirmation event is not resent, because its flag is already
     * cleared.
     */
    fun onReQuoteRequired(){
        viewModelScope.launch {
            _primaryStateFlow.emit(UiState.Requoting)
            try {
                phoneNumberDuringParkingDelegate.onReQuoteRequired(parkingSessionDetails)
                populateParkingSessionDetails(parkingSessionDetails.parkingSession, parkingSessionDetails.parkingPurchaseMode, parkingSessionDetails.isPayOnExitAdditionalTimeFlowFromLocationSearch)
                _primaryStateFlow.emit(UiState.Requoted)
            } catch (e: CancellationException) {
                QuaviViaLogger.debugLog(LogTag.CONFIRM_PARKING, "onReQuoteRequired() cancelled -> Requoted")
                _primaryStateFlow.emit(UiState.Requoted)
            } catch (throwable: Throwable) {
                _primaryStateFlow.emit(UiState.RequoteFailed(throwable))
            }
        }
    }

    /**
     * Runs after reverification: it refreshes all payment accounts, then looks up the member's MNO
     * account. A missing member or MNO account throws inside the launched job. Only a non-expired
     * account is placed into the selected method and followed by PayForParking without a CVV; an
     * expired one leaves every state unchanged.
     */
    fun onPhoneNumberVerificationFinished() = viewModelScope.launch(ioDispatcher) {
        val member = profileService.memberCache ?: throw QuaviViaException.internalException.copy(message = "MemberDTO is null")
        paymentService.fetchAllPaymentAccounts() // fetch all payment accounts now that phone number has been verified
        val mnoPaymentAccount = paymentService.getMnoPaymentAccount(member) ?: throw QuaviViaException.internalException.copy(message = "MnoPaymentAccount is null")

        if (!mnoPaymentAccount.isExpired) {
            // Stays null when no payment method is selected.
            val newPaymentDisplayDTO = parkingSessionDetails.selectedPaymentMethod?.copy(
                mnoPaymentAccount = mnoPaymentAccount
            )

            _parkingSessionDetails = parkingSessionDetails.copy (selectedPaymentMethod = newPaymentDisplayDTO)
            _primaryStateFlow.emit(createPayForParkingModalTriggerState(parkingSessionDetails))
        }
    }

    /**
     * Builds the PayForParking UiState from a snapshot. Null account ids and CVVs become empty
     * strings, isFromLocalNotification is always false, and the extend and pay-on-exit flags come
     * from the current snapshot through the getter.
     */
    private fun createPayForParkingModalTriggerState(
        details: ParkingSessionDetails,
        cvv: String? = null,
    ) = UiState.PayForParking(
        paymentAccountId = details.selectedPaymentMethod?.paymentAccountId ?: "",
        parkingSessionId = details.parkingSession.parkingSessionId,
        isExtend = isExtendOrRenewFlow(),
        isParkUntil = isParkUntil,
        isFromLocalNotification = false,
        cvv = cvv ?: "",
        isPayOnExitAdditionalTime = isPayOnExitAdditionalTimeFlow(),
    )


    /**
     * Same paid-and-empty check as onPayClicked, without going on to pay.
     */
    fun showPaymentMethodSelectorIfNone() {
        if (_parkingSessionDetails?.isPaidParking.isTrue() && hasNoPaymentMethods(_parkingSessionDetails)) {
            showPaymentMethodSelector()
        }
    }


    /**
     * True when the service lists no payment methods for this vehicle and location; both arguments
     * are null when no snapshot exists.
     */
    private fun hasNoPaymentMethods(parkingSessionDetails: ParkingSessionDetails?): Boolean {
        return paymentService.getPaymentDisplayDTOs(parkingSessionDetails?.vehicle, parkingSessionDetails?.location).isEmpty()
    }

    /**
     * Cancels the previous job so that at most one reminder is pending, then starts a new one.
     * Inside the launch, the call with a viewModel argument resolves to the top-level suspend
     * function.
     */
    private fun scheduleParkingNotStartedReminderAfterDelay(
        context: Context,
        parkingSession: ParkingSession,
        paymentAccountId: String?,
    ) {

        scheduleNotificationJob?.cancel()


        scheduleNotificationJob = viewModelScope.launch {
            scheduleParkingNotStartedReminderAfterDelay(
                context = context,
                viewModel = this@ConfirmParkingDetailsViewModel,
                parkingSession = parkingSession,
                paymentAccountId = paymentAccountId)
        }
    }

    /**
     * tryEmit on a MutableStateFlow never fails.
     */
    fun dismissCvvWithResult(cvv: String? = null) {
        _modalTrigger.tryEmit(ModalTrigger.DismissCvvWithResult(cvv))
    }
}

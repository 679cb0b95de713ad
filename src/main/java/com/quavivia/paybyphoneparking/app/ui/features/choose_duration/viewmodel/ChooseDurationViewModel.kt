/*
 * Drives the screen where a user picks how long to park, or when parking should end. It covers new
 * sessions, permit purchases and extensions or renewals of an existing session. Input handlers
 * update private fields for durations, times, plates, vehicle, location, eligibility and rate
 * options, then recompute validity. Results go out on four replaying shared flows: primary
 * lifecycle and navigation states, UI snapshots, modal events and keyboard events.
 * prepareFromActivityArguments must fill location, vehicle, rate options and extend flags before
 * chooseInitialView branches to premier-bays, extend-or-renew or start-parking setup. The continue
 * handler checks extendability, already-parked status and a one-time guest SMS prompt before
 * validating inputs and quoting.
 */
package com.quavivia.paybyphoneparking.app.ui.features.choose_duration.viewmodel

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.quavivia.parking.appservices.database.entities.core.Location
import com.quavivia.parking.appservices.database.entities.core.ParkingSession
import com.quavivia.parking.appservices.database.entities.core.RateOption
import com.quavivia.parking.appservices.database.entities.core.UserAccount
import com.quavivia.parking.appservices.database.entities.core.Vehicle
import com.quavivia.parking.appservices.database.entities.core.location
import com.quavivia.parking.appservices.dto.profile.member.MemberDTO
import com.quavivia.parking.appservices.dto.profile.member.MemberPhoneDTO
import com.quavivia.paybyphoneparking.appservices.enumerations.ParkingPurchaseModeEnum
import com.quavivia.paybyphoneparking.appservices.enumerations.TimeUnitEnum
import com.quavivia.parking.appservices.repositories.IUserDefaultsRepository
import com.quavivia.paybyphoneparking.appservices.services.IAnalyticsService
import com.quavivia.parking.appservices.services.IParkingService
import com.quavivia.parking.appservices.services.IPaymentService
import com.quavivia.paybyphoneparking.appservices.services.ISupportedCountryService
import com.quavivia.parking.appservices.services.IUserAccountService
import com.quavivia.parking.appservices.services.corporate.ICorpAccountsService
import com.quavivia.parking.appservices.services.location.ILocationService
import com.quavivia.parking.appservices.services.profile.INewProfileService
import com.quavivia.parking.appservices.thirdparty.airship.AirshipTagManager
import com.quavivia.parking.appservices.utilities.ParkingDuration
import com.quavivia.parking.appservices.utilities.ParkingDurationWithQuantity
import com.quavivia.parking.appservices.utilities.PlateBasedEligibilityKey
import java.util.Date
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import com.quavivia.parking.appservices.database.entities.core.isExtendable
import com.quavivia.parking.appservices.exceptions.QuaviViaException
import com.quavivia.parking.appservices.extensions.debug
import com.quavivia.parking.appservices.extensions.isFalse
import com.quavivia.parking.appservices.logging.LogTag
import com.quavivia.parking.appservices.database.entities.core.getLocation
import com.quavivia.parking.appservices.enumerations.ParkingSessionExtendableEnum
import com.quavivia.parking.appservices.extensions.isTrue
import com.quavivia.parking.appservices.database.entities.core.expiryForLastSession
import com.quavivia.paybyphoneparking.appservices.enumerations.MaxStayStatusEnum
import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsEventEnum
import com.quavivia.parking.appservices.enumerations.RestrictionEventEnum
import com.quavivia.paybyphoneparking.appservices.utilities.AnalyticsUtils
import com.quavivia.parking.appservices.database.entities.core.restrictionPeriods
import com.quavivia.paybyphoneparking.appservices.utilities.DateUtils
import com.quavivia.parking.appservices.utilities.QuaviViaLogger
import java.util.Calendar
import java.util.concurrent.TimeUnit
import com.quavivia.parking.appservices.database.entities.core.expiryForLastSessionSuspending
import com.quavivia.parking.appservices.database.entities.core.getMaxStayTextSuspending
import com.quavivia.parking.appservices.database.entities.core.getParkingNotAllowedRestrictionPeriodSuspending
import android.content.Intent
import android.text.TextUtils
import com.quavivia.parking.appservices.database.entities.core.Eligibility
import com.quavivia.parking.appservices.database.entities.core.rateOption
import com.quavivia.parking.appservices.database.entities.core.vehicle
import com.quavivia.paybyphoneparking.appservices.enumerations.IntentActionsEnum
import com.quavivia.parking.appservices.model.timesteps.AvailablePromotion
import com.quavivia.paybyphoneparking.appservices.notification.PermitEventNotification
import com.quavivia.paybyphoneparking.appservices.notification.PermitEventType
import com.quavivia.paybyphoneparking.appservices.utilities.UserAccountUtils
import com.quavivia.parking.appservices.database.entities.core.getVehicle
import com.quavivia.paybyphoneparking.app.ui.viewmodels.AlreadyParkedViewModel
import kotlinx.coroutines.Dispatchers
import com.quavivia.paybyphoneparking.appservices.enumerations.DurationEnteredSourceEnum
import com.quavivia.parking.appservices.extensions.toDoubleOrZero
import com.quavivia.parking.appservices.database.entities.core.proceedToGetQuote
import com.quavivia.parking.appservices.extensions.*
import com.quavivia.parking.appservices.services.shouldPromptForSmsReminderSignUpForGuestUser
import com.quavivia.paybyphoneparking.app.ui.features.parking.payment.ParkingPaymentResult
import com.quavivia.paybyphoneparking.appservices.enumerations.AddVehicleCalledFromEnum
import kotlinx.coroutines.channels.BufferOverflow
import androidx.lifecycle.MutableLiveData
import com.quavivia.parking.appservices.utilities.DebugUtils
import com.quavivia.parking.appservices.services.*
import com.quavivia.parking.appservices.database.entities.core.*

/**
 * View model for choosing a parking duration, either as a time quantity or as
 * a start and expiry time.
 *
 * View model behind the choose-duration screen. Sends one-off UI state, modal state and
 * keyboard events through the view model scope.
 *
 * Holds screen states and modal states as separate flows, so a modal can show without replacing
 * the primary state.
 *
 * Helpers that send one-off modal state events and progress indicator updates to the flow.
 */
class ChooseDurationViewModel(
        internal val parkingService: IParkingService,
        internal val userAccountService: IUserAccountService,
        internal val analyticsService: IAnalyticsService,
        private val profileServiceNew: INewProfileService,
        private val userDefaultsRepository: IUserDefaultsRepository,
        internal val currentLocationService: ILocationService,
        internal val supportedCountryService: ISupportedCountryService,
        private val corporateAccountsService: ICorpAccountsService,
        internal val paymentService: IPaymentService,
        private val airshipTagManager: AirshipTagManager,
        val ioDispatcher: CoroutineDispatcher
) : ViewModel() {

    // Each of the four shared flows replays up to this many values, so a collector that subscribes
    // after an emission still receives the last ten; resetReplayCaches empties them.
    private val replayQueueSize = 10

    // Carries lifecycle states: Initializing on creation, ShowingChooseDuration or
    // ShowingPremierBays, InitializationComplete or InitializationFailed, and the navigation
    // targets. With the default overflow policy, emit suspends only while a subscriber lags behind
    // the buffer.
    private val _primaryStateFlow = MutableSharedFlow<ChooseDurationStates>(replay = replayQueueSize)
    val primaryStateFlow: SharedFlow<ChooseDurationStates> = _primaryStateFlow

    // Carries full UIState snapshots, input validity, enable and disable-all states and vehicle
    // selection; initializeSharedFlows seeds it with a default UIState.
    private val _uiStateFlow = MutableSharedFlow<ChooseDurationUIStates>(replay = replayQueueSize)
    val uiStateFlow: SharedFlow<ChooseDurationUIStates> = _uiStateFlow

    /**
     * Replays up to ten modal states to new collectors; when the buffer is full the oldest state is
     * dropped.
     */
    internal val _modalStateFlow = MutableSharedFlow<ChooseDurationModalStates>(replay = replayQueueSize, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    // Read-only view for the screen. Senders use either suspending emit or tryEmit, and with
    // DROP_OLDEST tryEmit always succeeds and emit never suspends.
    val modalStateFlow: SharedFlow<ChooseDurationModalStates> = _modalStateFlow

    // Keyboard events; the code here only ever emits Hidden: on creation, after a cache reset and
    // from sendHideKeyboard.
    private val _keyboardStateFlow = MutableSharedFlow<KeyboardStates>(replay = replayQueueSize)
    val keyboardStateFlow: SharedFlow<KeyboardStates> = _keyboardStateFlow

    // A MutableStateFlow holds only the latest flag and skips repeated equal values, so two
    // creations in a row give collectors a single true.
    private val _isAddVehicleFragmentActiveStateFlow = MutableStateFlow<Boolean>(false)

    // Exposed as the mutable flow itself rather than a read-only StateFlow, so holders of the view
    // model can also change it.
    val isAddVehicleFragmentActiveStateFlow = _isAddVehicleFragmentActiveStateFlow

    /**
     * This is internal, so other code in the module can change it; it starts at 0.0 until set.
     *
     * Starts at 0.0, so the duration input counts as invalid until a quantity is set.
     */
    internal var _parkingDurationTimeQuantity: Double = 0.0
    // Quantity for the expiry tab, paired with _otherDurationTimeUnits; kept apart from the
    // duration tab's quantity so each tab keeps its own input, and both are zeroed by
    // resetDurationsViewsAfterVehicleChanged.
    internal var _otherParkingDurationTimeQuantity: Double = 0.0
    // Set in refreshRateOptionsForExtend from expiryForLastSession of the working session, or null
    // when there is none; published in each UI snapshot as startTime.
    internal var _startTime: Date? = null
    // Readable from the module but writable only inside this class; sent to the UI as endTime.
    internal var _endTime: Date? = null
        private set
    // Start time on the expiry tab. refreshRateOptionsForStartTime compares against it to skip
    // refetching when the same date arrives twice, and the park-until modal is built from it.
    private var _otherStartTime: Date? = null
    private var _otherEndTime: Date? = null
    // Assigned only during extend setup, and only when the selected rate option reports its max
    // stay as allowed.
    internal var _maxStayEndTime: Date? = null
    // Normal or Permit. Decides whether plate validity counts in allInputsAreValid and whether
    // continuing first creates a visitor vehicle from the typed plate.
    internal var _parkingPurchaseMode = ParkingPurchaseModeEnum.Normal
    // Plate typed on the duration tab; _otherLicensePlate holds the expiry tab's. Permit refresh
    // and continue read the plate of whichever tab is selected.
    private var _licencePlate: String = ""
    private var _otherLicensePlate: String = ""
    // Minutes until a unit is chosen. _otherDurationTimeUnits copies this value once at
    // construction, and after that the two change independently.
    internal var _parkingDurationTimeUnits = TimeUnitEnum.TimeUnit_Minutes
    internal var _otherDurationTimeUnits = _parkingDurationTimeUnits
    // Validity flags come from the screen with each plate change through onLicensePlateChanged and
    // onOtherLicensePlateChanged; they are not recomputed here.
    private var _isLicensePlateInputValid: Boolean = false
    private var _isOtherLicensePlateInputValid: Boolean = false
    // Units the selected rate option accepts, in the order given, rebuilt by
    // updateTimeUnitsListAfterRateOptionSelected. Unit pickers pass an index into it, and
    // out-of-range indexes are ignored.
    private var  _timeUnitsList: List<TimeUnitEnum> = emptyList()
    // Filled from intent extras, from the notifying session's single rate option, or by a fetch.
    // Several paths take the first entry as the default selection.
    internal var _rateOptions: List<RateOption> = emptyList()
    internal var _selectedRateOption: RateOption? = null
    // An empty string means no session to extend. Extend setup compares it with the working
    // session's id, and detectRenewableParkingExhaustedAndExtendAllowed may replace it.
    private var _parkingSessionIdToExtend: String = ""
    internal var _selectedLocation: Location? = null
    private var _vehicleList: List<Vehicle> = emptyList()
    internal var _selectedVehicle: Vehicle? = null
    // Starts true. Set false when a permit or start-time fetch returns no rate options, and
    // reported to the UI as vehicleIsEligible.
    private var _isVehicleEligible = true

    // Holds a FragmentTabNamesByPosition position. Validity, plate lookup and quoting only act on
    // the duration and expiry positions; any other value makes allInputsAreValid return false.
    private var _selectedTab: Int = FragmentTabNamesByPosition.DURATION_TAB.position
    private var _isExtendOrRenewFlow = false
    private var _isFromNoParkingDialog = false
    // Null until chooseInitialView loads the logged-in account, then that account's id or an empty
    // string.
    private var userAccountId: String? = null
    internal var isQuickParkSelected = false
    // Name and type pair used to pick the matching rate option; null means no eligibility filter
    // applies and selections stay on the first option.
    private var _selectedEligibilityKey: PlateBasedEligibilityKey? = null

    // Kept so a new collection from an AlreadyParkedViewModel can cancel the previous one instead
    // of running two at once.
    private var alreadyParkedCollectJob: Job? = null

    // The flows used here are declared above this block, so they exist when it runs. Seeding
    // happens in a launched coroutine, so the initial values arrive asynchronously rather than
    // before the constructor returns.
    init {
        initializeSharedFlows()

        // reset the shown-once flag of the guest SMS reminder modal
        ChooseDurationModalStates.ShowSmsReminderModalForGuestUser.clearShownOnce()
    }

    // Starts null; asLiveData collects the StateFlow only while the LiveData has active observers.
    private val _rateOptionProfileIcon = MutableStateFlow<Bitmap?>(null)
    val rateOptionProfileIcon: LiveData<Bitmap?> = _rateOptionProfileIcon.asLiveData()

    // phoneNumber wraps the flow instance held at construction, so updates reach collectors only
    // through this flow's value, not by assigning a new flow to the var.
    internal var _phoneNumber = MutableStateFlow(MemberPhoneDTO.empty)
    val phoneNumber: StateFlow<MemberPhoneDTO> = _phoneNumber.asStateFlow()

    // Starts as MemberDTO.empty; fetchMember triggers a member fetch through the profile service
    // but does not write into this flow itself.
    internal val _member = MutableStateFlow(MemberDTO.empty)
    val member: StateFlow<MemberDTO> = _member.asStateFlow()

    // Builds the duration from the duration tab's quantity and unit. toInt truncates fractions, so
    // a quantity of 2.7 with hours becomes 2 hours.
    fun parkingDuration(): ParkingDurationWithQuantity = ParkingDuration.parkingDurationFromTimeUnit(_parkingDurationTimeQuantity.toInt(), _parkingDurationTimeUnits)

    // Same conversion for the expiry tab's quantity and unit, also truncated by toInt.
    fun otherParkingDuration(): ParkingDurationWithQuantity = ParkingDuration.parkingDurationFromTimeUnit(_otherParkingDurationTimeQuantity.toInt(), _otherDurationTimeUnits)

    // Read from the current rate option list on each access, so it follows any replacement of that
    // list.
    private val isTimeStepsAvailable get() = _rateOptions.isTimeStepsAvailable

    // False when no location is selected, because a null never equals true.
    val isPremierBays: Boolean get() = _selectedLocation?.isPremierBays == true

    // Returns the launched Job, so callers and tests can wait for the tab change to finish.
    fun setSelectedTab(position: Int) = viewModelScope.launch {
        setSelectedTab(
            position = position,
            dispatcher = ioDispatcher,
        )
    }

    // Hides the keyboard even when the tab does not change. Reselecting the current tab stops
    // before the tab event and the validity pass.
    private suspend fun setSelectedTab(position: Int, dispatcher: CoroutineDispatcher) {
        withContext(dispatcher) {
            sendHideKeyboard()

            if (position == _selectedTab) return@withContext

            // The tab is stored before the event and the validity pass, because allInputsAreValid
            // reads _selectedTab to decide which inputs to check.
            _selectedTab = position
            sendOnTabSelectedEvent(position = position)

            updateInputsState()
        }
    }

    // Matches an active session at the same location number and stall whose rate option id equals
    // the selected one. With no selected rate option, only sessions whose rate option id is empty
    // match. The !! throws if an active session has no location.
    private suspend fun isAlreadyParkedNotPlateBased(userAccount: UserAccount, location: Location): ParkingSession? {
        val parkingSessions = userAccount.activeParkingSessionsSuspending(ioDispatcher)

        return parkingSessions.firstOrNull {
            it.location!!.locationNumber == location.locationNumber &&
                    it.location!!.stall == location.stall && it.rateOptionId == (selectedRateOption?.rateOptionId ?: "")
        }
    }

    // Like the non-plate check, but the session's vehicle id must also equal the selected
    // vehicle's, so another vehicle at the same stall is not counted as already parked.
    private suspend fun isAlreadyParkedPlateBased(
        userAccount: UserAccount,
        selectedVehicle: Vehicle,
        selectedLocation: Location
    ): ParkingSession? {
        return userAccount.activeParkingSessionsSuspending(ioDispatcher).firstOrNull {
            it.vehicleId == selectedVehicle.vehicleId &&
            it.location!!.locationNumber == selectedLocation.locationNumber &&
            it.location!!.stall == selectedLocation.stall &&
            it.rateOptionId == selectedRateOption?.rateOptionId ?: ""
        }
    }

    // Applies a key only when its type is non-empty, and returns true only when the key differs
    // from the current one and was stored. With a name, a rate option must match both name and
    // type; without one, only type. The selection becomes the first match or null. Example:
    // current key (A, T1) and incoming ("", T1) take the name-empty branch; the types are equal,
    // so it returns false and nothing changes.
    private fun setInitialEligibilityType(updatedEligibilityKey: PlateBasedEligibilityKey): Boolean {

        if (updatedEligibilityKey.eligibilityType?.isNotEmpty() == true) {
            if (updatedEligibilityKey.eligibilityName?.isNotEmpty() == true) {

                // A key equal in both name and type to the current one changes nothing and falls
                // through to return false.
                if (updatedEligibilityKey.eligibilityName != getSelectedEligibilityKey()?.eligibilityName ||
                    updatedEligibilityKey.eligibilityType != getSelectedEligibilityKey()?.eligibilityType) {
                    _selectedEligibilityKey = updatedEligibilityKey

                    // Selected rate option should match eligibility type and name
                    val newRateOption = rateOptions.firstOrNull { option ->
                        getSelectedEligibilityKey()?.eligibilityName == option.eligibilityName &&
                            getSelectedEligibilityKey()?.eligibilityType == option.eligibilityType
                    }
                    // Can become null when no rate option carries this name and type.
                    _selectedRateOption = newRateOption
                    return true
                }

            } else {
                if (updatedEligibilityKey.eligibilityType != getSelectedEligibilityKey()?.eligibilityType) {
                    _selectedEligibilityKey = updatedEligibilityKey

                    // Selected rate option should match eligibility type
                    val newRateOption = rateOptions.firstOrNull { option ->
                        getSelectedEligibilityKey()?.eligibilityType == option.eligibilityType
                    }
                    _selectedRateOption = newRateOption
                    return true
                }
            }
        }
        // Reached for an empty or null type, or for a key that is already selected.
        return false
    }

    // This function updates/refreshes the selected rate option based on the selected eligibility
    internal fun updateSelectedRateOptionFromEligiblities () {
        // Does nothing without a selected key. Permit mode matches on type alone; other modes need
        // both name and type, so the selection becomes null if no option carries both.
        getSelectedEligibilityKey()?.let { it ->
            if (_parkingPurchaseMode == ParkingPurchaseModeEnum.Permit) {
                val newRateOption = rateOptions.firstOrNull {
                    it.eligibilityType == getSelectedEligibilityKey()?.eligibilityType
                }
                _selectedRateOption = newRateOption
            } else {
                val newRateOption = rateOptions.firstOrNull {
                    it.eligibilityType == getSelectedEligibilityKey()?.eligibilityType &&
                        it.eligibilityName == getSelectedEligibilityKey()?.eligibilityName
                }
                _selectedRateOption = newRateOption
            }
        }
    }

    // This function resets the replay caches of the shared flows.
    fun resetReplayCaches():Job {
        // Runs on ioDispatcher. After clearing, Hidden is emitted again so a new keyboard
        // collector still sees a hidden state; the primary, UI and modal flows start empty for
        // late subscribers.
        return viewModelScope.launch(ioDispatcher) {

            _primaryStateFlow.resetReplayCache()
            _uiStateFlow.resetReplayCache()
            _modalStateFlow.resetReplayCache()
            _keyboardStateFlow.resetReplayCache()

            _keyboardStateFlow.emit(KeyboardStates.Hidden)
        }
    }

    // Updates the eligibility type based on the selected rate option.
    private fun updateEligibilityType(rateOption: RateOption) {
        // Copies the picked option's name and type, so a later eligibility-based reselection lands
        // on the same option.
        _selectedEligibilityKey =
            PlateBasedEligibilityKey(
                eligibilityName = rateOption.eligibilityName,
                eligibilityType = rateOption.eligibilityType
            )
    }

    // Fetches the member data
    private fun fetchMember(): Job {
        // fetch = true asks the profile service to load the member. Errors are swallowed by the
        // empty catch and values are discarded, so only the service's own side effects remain.
        return viewModelScope.launch(ioDispatcher) {
            profileServiceNew.member(fetch = true)
                .catch { }
                .collect { }
        }
    }

    // This function determines if the selected location is a premier location or not
    // and calls the appropriate function to initialize the screen for the respective purchase mode.
    fun chooseInitialView():  Job {

        // Launched on viewModelScope's default context; the setup helpers switch to ioDispatcher
        // themselves. Without a location nothing is emitted and the primary flow stays at
        // Initializing.
        return viewModelScope.launch {
            if (_selectedLocation == null) return@launch

            // Loaded before branching, because each UI snapshot built later includes
            // userAccountId.
            setUserAccountId()

            if (isPremierBays) {
                // The showing state is sent from its own launched coroutine, so it can reach the
                // flow before or after the states that completeInitForPremierBays emits directly.
                sendShowingPremierBays()
                completeInitForPremierBays()
            } else {
                sendShowingChooseDuration()
                // Decided by the flag that prepareFromArguments, prepareFromNotification or
                // onAlreadyParkedExtendConfirmed sets.
                if (isExtendOrRenewFlow()) {
                    completeInitForExtendOrRenew()
                } else {
                    completeInitForStartParking()
                }
            }
        }

    }

    // Initial setup of the flows.
    private fun initializeSharedFlows() {

        // Initializing is emitted first, so it is the first value in the primary flow's replay
        // cache.
        viewModelScope.launch(ioDispatcher) {
            // Default state is Initializing
            _primaryStateFlow.emit(ChooseDurationStates.Initializing)

            // Other flows can have their initial states set.
            _uiStateFlow.emit(ChooseDurationUIStates.UIState())
            _keyboardStateFlow.emit(KeyboardStates.Hidden)
        }

    }

    private suspend fun setUserAccountId() {
        // No logged-in account leaves userAccountId as an empty string rather than null.
        val userAccount = userAccountService.getLoggedInUserAccount(ioDispatcher)

        userAccountId = userAccount?.userAccountId ?: "" // Limit null spread
    }

    // Premier bays skip vehicle and rate fetching. The first rate option already loaded, if any,
    // becomes the selection, and an empty list leaves it unchanged.
    private suspend fun completeInitForPremierBays() {
        if (null == _selectedLocation) {
            _primaryStateFlow.emit(ChooseDurationStates.InitializationFailed("No location selected."))
            return
        }

        if (_rateOptions.isNotEmpty())
            _selectedRateOption = _rateOptions.first()

        _primaryStateFlow.emit(ChooseDurationStates.InitializationComplete)
    }

    private suspend fun completeInitForStartParking() {
        withContext(ioDispatcher) {
            // Shown before the labelled block and hidden after it, whether the block completes or
            // leaves early through return@init; exceptions not caught inside skip the hide.
            sendShowProgressIndicator()

            // Every path below ends by hiding the progress indicator.
            run init@{
                // A missing location fails initialization before any service call.
                val location = _selectedLocation ?: run {
                    _primaryStateFlow.emit(ChooseDurationStates.InitializationFailed("No location selected."))
                    return@init
                }

                try {
                    // Any Throwable from preparing the intended session becomes
                    // InitializationFailed carrying its message, or an empty string when the
                    // message is null.
                    initializeIntendedParkingSession(location)
                } catch (ex: Throwable) {
                    _primaryStateFlow.emit(ChooseDurationStates.InitializationFailed(ex.message ?: ""))
                    return@init
                }

                try {
                    // The vehicle list must be loaded before showVehicleChooserIfNecessary, which
                    // reads its size and first entry.
                    refreshVehicleList()
                } catch (ex: Throwable) {
                    // A failed vehicle refresh is logged and fails the initialization.
                    ex.localizedMessage?.let {
                        it.debug(LogTag.CHOOSE_DURATION)
                    }
                    _primaryStateFlow.emit(ChooseDurationStates.InitializationFailed(ex.message ?: ""))
                    return@init
                }

                // Location and vehicles are loaded; update the intended
                // session for a vehicle that is already selected.
                try {
                    // Failures here are logged and end setup without a failure state, so the
                    // primary flow keeps its earlier value, and the progress indicator is still
                    // hidden.
                    updateIntendedParkingSessionIfVehicleAlreadySelected()
                } catch (ex: Throwable) {
                    ex.localizedMessage?.let {
                        it.debug(LogTag.CHOOSE_DURATION)
                    }
                    return@init
                }

                // Tells whether the user still has to pick a vehicle.
                val userNeedsToPickVehicle = showVehicleChooserIfNecessary(ioDispatcher)

                // Refresh rate options for the (possibly) selected vehicle.
                try {
                    // Only QuaviViaException is caught and logged; other exception types are not
                    // caught at this step.
                    refreshRateOptions(_selectedVehicle)
                } catch (ex: QuaviViaException) {
                    ex.localizedMessage?.let {
                        it.debug(LogTag.CHOOSE_DURATION)
                    }
                    return@init
                }

                // UI state and input validity are emitted before InitializationComplete, and the
                // vehicle chooser is requested only after it.
                updateUIState()
                updateInputsState()

                _primaryStateFlow.emit(ChooseDurationStates.InitializationComplete)

                // The chooser is requested only when every step above succeeded and the check said
                // a vehicle choice is still needed.
                if (userNeedsToPickVehicle)
                    sendShowVehicleChooser()
            }

            sendHideProgressIndicator()
        }
    }

    // True only in the extend-or-renew flow with a working session that is extendable or renewable
    // now. On false, controls are disabled and the cannot-extend modal is shown, and
    // onContinueButtonClicked stops.
    private suspend fun checkThatParkingSessionIsExtenableOrRenewableNow(): Boolean {
        val continueExtOrRen =
            withContext(ioDispatcher) {
                val parkingSession = getWorkingParkingSession()
                if (null != parkingSession) {
                    isExtendOrRenewFlow &&
                            (isExtendable(parkingSession) ||
                                    parkingSession.isRenewableNow() == true)
                } else false
            }

        if (continueExtOrRen.isFalse()) {
            sendDisableAllControls()
            sendShowCannotExtendAtThisTime()
        }

        return continueExtOrRen
    }

    // Returns false at once in the extend-or-renew flow. Otherwise it looks for a matching active
    // session: by location and rate option for non-plate locations, and also by vehicle for
    // plate-based ones. A plate-based location with no selected vehicle never counts as parked. A
    // match disables controls and shows the already-parked modal.
    suspend fun checkForAlreadyParked(): Boolean {
        if (isExtendOrRenewFlow()) {
            return false
        }

        return withContext(ioDispatcher) {
            userAccountService.getLoggedInUserAccount(ioDispatcher)?.let { userAccount ->
                selectedLocation?.let { location ->
                    val parkingSession = if (!location.isPlateBased) {
                        isAlreadyParkedNotPlateBased(userAccount, location)
                    } else {
                        selectedVehicle?.let { vehicle ->
                            isAlreadyParkedPlateBased(userAccount, vehicle, location)
                        }
                    }

                    parkingSession?.let {
                        sendDisableAllControls()
                        sendAlreadyParked(parkingSession)
                        // This return leaves the whole withContext with true from inside the
                        // nested let blocks; any null along the way falls through to false.
                        return@withContext true
                    }
                }
            }

            false
        }
    }

    // Skipped when no vehicle is selected; otherwise the intended session's vehicle is updated on
    // ioDispatcher.
    private suspend fun updateIntendedParkingSessionIfVehicleAlreadySelected() {
        selectedVehicle?.let {
            parkingService.updateIntendedParkingSessionVehicleSuspending(
                dispatcher = ioDispatcher,
                vehicle = it
            )
        }
    }

    // Emits nothing without a selected location, since the snapshot needs one.
    suspend fun updateUIState() {
        selectedLocation?.let {
            sendUpdateUIState(
                location = it,
                rateOption = selectedRateOption
            )
        }
    }

    // When the working session can no longer be extended or renewed, picks an active session
    // for the same vehicle, location and stall that can still be extended.
    private suspend fun detectRenewableParkingExhaustedAndExtendAllowed() {
        // Returns early, leaving the id unchanged, when the working session is still extendable,
        // renewable or renewable now. Otherwise the first active session with the same vehicle,
        // location number and stall that reports CanBeExtended becomes the id to extend; with no
        // such session the id stays as it was.
        getWorkingParkingSession()?.let { workingParkingSession ->
            if (
                isExtendable(workingParkingSession).isTrue() ||
                workingParkingSession.isRenewable().isTrue() ||
                workingParkingSession.isRenewableNow().isTrue()
            ) {
                return
            }

            userAccountService.getLoggedInUserAccount(ioDispatcher)?.let { userAccount ->
                userAccount.activeParkingSessionsSuspending(ioDispatcher).firstOrNull {
                    it.vehicleId == workingParkingSession.vehicleId &&
                    it.getLocation()!!.locationNumber == workingParkingSession.getLocation()?.locationNumber &&
                    it.getLocation()!!.stall == workingParkingSession.getLocation()?.stall &&
                    it.isExtendableState() == ParkingSessionExtendableEnum.CanBeExtended
                }?.let { extendableParkingSession ->
                    _parkingSessionIdToExtend = extendableParkingSession.parkingSessionId
                }
            }
        }
    }

    // Emits InitializationFailed when no location is set and then reaches the final hide. With a
    // location, the working session must match the id to extend after the exhausted-session check;
    // a mismatch or a missing session emits a failure, hides the indicator and returns.
    private suspend fun completeInitForExtendOrRenew() {
        withContext(ioDispatcher) {
            sendShowProgressIndicator()

            if (_selectedLocation == null) {
                _primaryStateFlow.emit(
                    ChooseDurationStates.InitializationFailed("No location selected (extend).")
                )
            }
            else {
                // Must run before the id match below, because it may switch the id to a session
                // that can still be extended.
                detectRenewableParkingExhaustedAndExtendAllowed()

                getWorkingParkingSession()?.let { workingParkingSession ->
                    if (workingParkingSession.parkingSessionId == parkingSessionIdToExtend) {
                        // Only QuaviViaException is caught and logged. On that path no state is
                        // emitted and only the progress indicator is hidden. Any other exception
                        // propagates.
                        val refreshSuccessFlag = try {
                            refreshRateOptionsForExtend()
                            true
                        }
                        catch (ex: QuaviViaException) {
                            ex.localizedMessage?.let { msg -> debug(msg, LogTag.CHOOSE_DURATION) }
                            false
                        }

                        if (refreshSuccessFlag) {
                            // An extension marks the vehicle eligible before the UI snapshot, so
                            // vehicleIsEligible is true in this flow.
                            setVehicleEligibleViewState()
                            updateUIState()
                            updateInputsState()
                            _primaryStateFlow.emit(ChooseDurationStates.InitializationComplete)
                        }
                    }
                    else {
                        _primaryStateFlow.emit(
                            ChooseDurationStates.InitializationFailed("Unable to match parking session $parkingSessionIdToExtend to (extend).")
                        )
                        // This return, and the one below, hide the progress indicator before
                        // exiting.
                        sendHideProgressIndicator()
                        return@withContext
                    }
                } ?: run {
                    _primaryStateFlow.emit(
                        ChooseDurationStates.InitializationFailed("Unable to find working parking session $parkingSessionIdToExtend (extend).")
                    )
                    sendHideProgressIndicator()
                    return@withContext
                }
            }

            sendHideProgressIndicator()
        }
    }

    // Loads options from the working session and location. Empty options clear the selection, show
    // cannot-extend and stop. Otherwise the first option is taken, unless an eligibility key picks
    // another. A max stay of zero with status ParkingNotAllowed shows max-stay-reached, records a
    // MAX_STAY restriction and stops before units and start time are set.
    private suspend fun refreshRateOptionsForExtend() {
        withContext(ioDispatcher) {
            selectedLocation?.let { location ->
                val session = getWorkingParkingSession()
                val options = getRateOptionsFromExistingSession(session, location)
                if (options.isEmpty()) {
                    _rateOptions = emptyList()
                    _selectedRateOption = null
                    onShowCannotExtendAtThisTime()
                    return@withContext
                } else {
                    _rateOptions = options
                    _selectedRateOption = options.first()
                }

                _selectedRateOption?.apply {
                    // if the session's max stay status is 'not allowed', always have the MAX_STAY restriction event set to true
                    if (maxStayDurationQty == 0 && MaxStayStatusEnum.fromString(
                            maxStayStatus!!
                        ) == MaxStayStatusEnum.MaxStayStatus_ParkingNotAllowed
                    ) {
                        onShowMaxStayReached()
                        AnalyticsUtils.sendRestrictionEventSuspending(
                            ioDispatcher = ioDispatcher,
                            RestrictionEventEnum.MAX_STAY,
                            hasRestriction = true,
                            parkingSessionId = parkingSessionIdToExtend
                        )
                        return@withContext
                    } else if ((acceptedTimeUnits.size == 1) && (acceptedTimeUnits.first().isEmpty())) {
                        onShowCannotExtendAtThisTime()
                    }
                    // store valid max stay period
                    if (maxStayInfo.maxStayStatus == MaxStayStatusEnum.MaxStayStatus_ParkingAllowed) {
                        _maxStayEndTime = maxStayEndTime
                    }
                }

            }

            // pick the rate option matching the selected eligibility, if any
            if (getSelectedEligibilityKey() != null)
                // find returns null when no option matches both name and type; the fallback below
                // then takes the first option.
                _selectedRateOption = rateOptions.find {
                    it.eligibilityType == getSelectedEligibilityKey()?.eligibilityType &&
                            it.eligibilityName == getSelectedEligibilityKey()?.eligibilityName
                }

            // If we still don't have a rate option at this point,
            // select the 1st rate-option from the rateOptions list
            if (_selectedRateOption == null) {
                _selectedRateOption = _rateOptions.first()
            }

            // Units depend on the final selection, so this runs after every override above.
            updateTimeUnitsListAfterRateOptionSelected()

            val session = getWorkingParkingSession()
            // The start comes from expiryForLastSession of the working session, and is null when
            // there is none.
            _startTime = if (session != null) {
                expiryForLastSession(session)
            } else {
                null
            }
        }
    }

    // Runs refreshRateOptionsState on ioDispatcher; callers catch the QuaviViaException it can
    // throw.
    internal suspend fun refreshRateOptions(vehicle: Vehicle?) {
        withContext(ioDispatcher) {
            refreshRateOptionsState(vehicle)
        }
    }

    // Uses the plate of the selected tab; any other tab position sends an empty plate. With no
    // options the vehicle is marked ineligible and the no-parking analytics event is sent. If the
    // first option is ParkingNotAllowed, that modal is shown and the options are not stored.
    // Otherwise the options are stored, the first is taken, eligibility is reapplied and UI and
    // input state are published.
    private suspend fun refreshRateOptionsForPermitParking() {
        withContext(ioDispatcher) {
            val liscencePlateNumber =
                when (_selectedTab) {
                    FragmentTabNamesByPosition.DURATION_TAB.position -> _licencePlate
                    FragmentTabNamesByPosition.EXPIRY_TAB.position -> _otherLicensePlate
                    else -> ""
                }
            val options = getRateOptions( _selectedLocation, liscencePlateNumber)
            if (options.isNotEmpty()) {
                setVehicleEligibleViewState()

                // The !! throws when the first option has no max stay status.
                if (MaxStayStatusEnum.fromString(options.first().maxStayStatus!!) == MaxStayStatusEnum.MaxStayStatus_ParkingNotAllowed) {
                    analyticsService.sendAnalyticsSuspending(
                        ioDispatcher,
                        MetricsEventEnum.MetricsEvent_Flow_No_Parking_Allowed_Location
                    )
                    onShowParkingNotAllowed(
                        options.first(),
                        _selectedVehicle,
                        false
                    )
                    return@withContext
                }
                _rateOptions = options
                _selectedRateOption = options.first()
                updateSelectedRateOptionFromEligiblities()
                updateUIState()
                updateInputsState()
            } else {
                setVehicleIneligibleViewState()
                analyticsService.sendAnalyticsSuspending(
                    ioDispatcher,
                    MetricsEventEnum.MetricsEvent_Flow_No_Parking_Allowed_Location
                )
            }
        }
    }

    // Same steps as the permit refresh, but it always uses the expiry tab's plate and fetches only
    // when the start date differs from the stored one. The date is stored before fetching, so
    // after a failed or not-allowed fetch the same date is not fetched again.
    internal suspend fun refreshRateOptionsForStartTime(startDate: Date, dispatcher: CoroutineDispatcher) {
        withContext(dispatcher) {
            if (_otherStartTime == startDate) return@withContext
            _otherStartTime = startDate
            val options = getRateOptions(_selectedLocation, _otherLicensePlate)
            if (options.isNotEmpty()) {
                setVehicleEligibleViewState()

                if (MaxStayStatusEnum.fromString(options.first().maxStayStatus!!) == MaxStayStatusEnum.MaxStayStatus_ParkingNotAllowed) {
                    analyticsService.sendAnalyticsSuspending(
                        ioDispatcher,
                        MetricsEventEnum.MetricsEvent_Flow_No_Parking_Allowed_Location
                    )
                    onShowParkingNotAllowed(
                        options.first(),
                        _selectedVehicle,
                        false
                    )
                    return@withContext
                }
                _rateOptions = options
                _selectedRateOption = options.first()
                updateSelectedRateOptionFromEligiblities()
                updateUIState()
                updateInputsState()
            } else {
                setVehicleIneligibleViewState()
                analyticsService.sendAnalyticsSuspending(
                    ioDispatcher,
                    MetricsEventEnum.MetricsEvent_Flow_No_Parking_Allowed_Location
                )
            }
        }
    }

    // Uses acceptedTimeUnitsForRenewal when the working session is renewable now, and
    // acceptedTimeUnits otherwise. No selected option gives an empty list. Each string is mapped
    // through TimeUnitEnum.fromString, keeping its order.
    suspend fun updateTimeUnitsListAfterRateOptionSelected() {
        withContext(ioDispatcher) {
            val isRenewable = isWorkingParkingSessionRenewableNow()

            var timeUnitsAsStringList: List<String>?
            if (isRenewable) {
                // Get all the time units accepted for renewal from the rate option as a list
                timeUnitsAsStringList = selectedRateOption?.acceptedTimeUnitsForRenewal()
            } else {
                // Get all the time units from the rate option as a list
                timeUnitsAsStringList = selectedRateOption?.acceptedTimeUnits
            }
            if (timeUnitsAsStringList == null) timeUnitsAsStringList = emptyList()

            // Then map the list of strings to a list of TimeUnitEnum values
            val timeUnitsList = timeUnitsAsStringList.map { enumString ->
                TimeUnitEnum.fromString(enumString)
            }

            _timeUnitsList = timeUnitsList
        }
    }

    // False without a selection, with a whole quantity of zero or less, or with no options. The
    // working session's renew-now state is passed on, so the max-stay check can differ for
    // renewals. The quantity is passed as text: 90.0 becomes "90.0".
    private suspend fun isCurrentSelectionMoreThanEffectiveMaxStay(): Boolean {
        return withContext(ioDispatcher) {
            var isRenewable = false
            if (_selectedRateOption == null) return@withContext false
            if (_parkingDurationTimeQuantity.toInt() <= 0) return@withContext false
            if (_rateOptions.isNullOrEmpty()) return@withContext false
            getWorkingParkingSession()?.let { session ->
                isRenewable = session.isRenewableNow() == true
            }
            selectedRateOption?.isMoreThanEffectiveMaxStay(
                _parkingDurationTimeQuantity.toString(),
                _parkingDurationTimeUnits,
                isRenewable
            ) ?: false
        }
    }

    // Same check for the expiry tab's quantity and units.
    private suspend fun isOtherCurrentSelectionMoreThanEffectiveMaxStay(): Boolean {
        return withContext(ioDispatcher) {
            var isRenewable = false
            if (_selectedRateOption == null) return@withContext false
            if (_otherParkingDurationTimeQuantity.toInt() <= 0) return@withContext false
            if (_rateOptions.isNullOrEmpty()) return@withContext false
            getWorkingParkingSession()?.let { session ->
                isRenewable = session.isRenewableNow() == true
            }
            selectedRateOption?.isMoreThanEffectiveMaxStay(
                _otherParkingDurationTimeQuantity.toString(),
                _otherDurationTimeUnits,
                isRenewable
            ) ?: false
        }
    }

    // Checks only durations in minutes or hours, and only for rate options whose largest accepted
    // unit is hours or smaller. The quantity is added to the current time, and the first
    // restriction period with a time and a value of 0.0 that DateUtils.isLaterThanDate reports the
    // end as later than returns true. Example: 90 minutes added at 10:00 gives an 11:30 end, which
    // is compared with each such period.
    private fun isNoParkingDueToRestrictionPeriod(): Boolean {
        var answer = false

        if (_parkingDurationTimeQuantity.toInt() <= 0) return false
        if (_rateOptions.isNullOrEmpty()) return false
        if (_selectedRateOption == null) return false

        // Do work only if we are parking for under 1 day

        // Get the largest time unit accepted by the rate option
        val timeUnits = _selectedRateOption?.acceptedTimeUnits ?: emptyList()
        val largeUnit = TimeUnitEnum.getLargestTimeUnit(timeUnits)
        // Compares enum declaration order, so any unit declared after hours skips the check and
        // the result stays false.
        if (largeUnit.ordinal > TimeUnitEnum.TimeUnit_Hours.ordinal) return answer

        // Get the parking end time
        val parkingDurationTimeUnits = _parkingDurationTimeUnits
        val endCalendar = Calendar.getInstance()
        val quantityInTimeUnit = _parkingDurationTimeQuantity.toInt()

        // Set the calendar object based on the parking end time
        when (parkingDurationTimeUnits) {
            TimeUnitEnum.TimeUnit_Minutes -> endCalendar.add(Calendar.MINUTE, quantityInTimeUnit)
            // Calendar.HOUR and Calendar.MINUTE both add to the current instant, so the end time
            // is relative to the moment of the check, not to a chosen start time.
            TimeUnitEnum.TimeUnit_Hours -> endCalendar.add(Calendar.HOUR, quantityInTimeUnit)
            else -> return answer
        }

        val parkingEndDate = endCalendar.time

        val restrictionPeriods =
            _selectedRateOption?.let { restrictionPeriods(it) } ?: emptyList()
        for (restrictionPeriod in restrictionPeriods) {
            // Takes the third and fifth components, the restriction time and the period value;
            // only periods with a time and a value of exactly 0.0 are checked.
            val (_, _, restrictionTime, _, periodValue) = restrictionPeriod
            if (restrictionTime != null && periodValue == 0.0) {
                if (DateUtils.isLaterThanDate(parkingEndDate, restrictionTime)) {
                    // Selected duration runs into restriction period
                    QuaviViaLogger.debugLog("selected duration runs into restriction period")
                    answer = true
                    break
                }
            }
        }
        return answer
    }

    // Stores the plate, its state code and the eligibility type id in user defaults on
    // ioDispatcher; a null vehicle does nothing.
    private suspend fun selectVehicle(
        vehicleToSelect: Vehicle?,
        vehicleTypeId: String?
    ) {
        QuaviViaLogger.debugLog("Choose Duration ViewModel calling selectVehicle")
        if (vehicleToSelect == null) return
        this.userDefaultsRepository.updateLicensePlateAndEligibilityTypeId(
            vehicleToSelect.licensePlate,
            vehicleTypeId,
            vehicleToSelect.licensePlateStateCode,
            ioDispatcher
        )
    }

    // Duration tab: the quantity must be positive and not beyond max stay; in permit mode a valid
    // plate is also needed unless extending. Expiry tab in permit mode: a valid plate (or
    // extending) and a start time are needed. With an end time the minutes between start and end
    // are checked, so 10:00 to 11:30 gives 90; without one, the other quantity is. Expiry tab
    // otherwise: valid only when an end time is set. The same max-stay flag is applied to every
    // duration check.
    private fun allInputsAreValid(businessHoursAlsoCounts: Boolean): Boolean {
        if (_selectedTab == FragmentTabNamesByPosition.DURATION_TAB.position) {
            if (_parkingPurchaseMode == ParkingPurchaseModeEnum.Permit) {
                return (durationInputsAreValid(
                    _parkingDurationTimeQuantity.toInt(),
                    businessHoursAlsoCounts
                ) &&
                        (_isLicensePlateInputValid || isExtendOrRenewFlow()))
            } else {
                return durationInputsAreValid(_parkingDurationTimeQuantity.toInt(), businessHoursAlsoCounts)
            }
        } else if (_selectedTab == FragmentTabNamesByPosition.EXPIRY_TAB.position) {
            if (_parkingPurchaseMode == ParkingPurchaseModeEnum.Permit) {
                return if ((_isOtherLicensePlateInputValid || isExtendOrRenewFlow()) &&
                    _otherStartTime != null
                ) {
                    if (_otherEndTime != null) // Calculate the difference in minutes
                        durationInputsAreValid(
                            TimeUnit.MILLISECONDS.toMinutes(
                                otherEndTime!!.time - otherStartTime!!.time
                            )
                                .toInt(), businessHoursAlsoCounts
                        )
                    else
                        durationInputsAreValid(_otherParkingDurationTimeQuantity.toInt(), businessHoursAlsoCounts)
                } else
                    false
            } else {
                return if (_otherEndTime == null)
                    false
                else
                    true
            }
        } else {
            return false
        }
    }

    // Shows the vehicle chooser if the user has to pick a vehicle
    fun showVehicleChooserIfNecessary(): Job {
        // Sends the chooser modal only when the suspending check says the user must still choose a
        // vehicle.
        return viewModelScope.launch {
            if (showVehicleChooserIfNecessary(ioDispatcher)) {
                sendShowVehicleChooser()
            }
        }
    }
    // True means the screen must ask for a vehicle. Coming from the no-parking dialog always asks,
    // and clears that flag. Permit mode, non-plate locations and a missing account never ask. With
    // more than one vehicle, the chooser not hidden by preference and no extend flow, it asks.
    // Otherwise the current vehicle, or else the first in the list, is selected and saved; an
    // empty list asks.
    private suspend fun showVehicleChooserIfNecessary(dispatcher: CoroutineDispatcher): Boolean = withContext(dispatcher) {
        // Display the vehicle chooser if the user is coming from the no parking dialogue
        if (isFromNoParkingDialog) {
            _isFromNoParkingDialog = false
            return@withContext true
        }

        // Nothing to do if we are permitting
        if (parkingPurchaseMode == ParkingPurchaseModeEnum.Permit) return@withContext false

        // Nothing to choose for a location that isn't plate based
        if (selectedLocation?.isPlateBased == false) return@withContext false

        // A null location is not treated as non-plate, so it continues to these account checks.
        userAccountService.getLoggedInUserAccount(ioDispatcher)?.let { userAccount ->
            var alwaysHideVehicleChooser =
                userDefaultsRepository.getAlwaysHideVehicleSelection(userAccount.userAccountId)
            var vehicleToSelect: Vehicle? = _selectedVehicle
            if (!alwaysHideVehicleChooser &&
                vehicleList.size > 1 &&
                !isExtendOrRenewFlow()
            ) return@withContext true
            if (vehicleToSelect == null) {
                if (vehicleList.isNotEmpty())
                    vehicleToSelect = vehicleList[0]
                else return@withContext true
            }

            // Eligibility type of the first rate option
            val eligibilityTypeId: String = rateOptions.firstOrNull()?.eligibilityType ?: ""

            // Update the user defaults with these
            viewModelScope.launch {
                selectVehicle(vehicleToSelect, eligibilityTypeId)
            }
            // The in-memory selection is set at once, without waiting for the launched save to
            // user defaults.
            _selectedVehicle = vehicleToSelect
            return@withContext false
        } ?: run {
            // No logged-in user account
            return@withContext false
        }
    }

    // Builds a full snapshot from the current fields, computing several values on each call, so it
    // reflects state at emission time. Empty strings stand in for a missing account id, zone name
    // and max stay text, and an empty list for missing restriction periods.
    private suspend fun sendUpdateUIState(location: Location, rateOption: RateOption?){
        withContext(ioDispatcher) {
            _uiStateFlow.emit(ChooseDurationUIStates.UIState(
                userAccountId = userAccountId ?: "",
                selectedTab = selectedTab,
                startTime = startTime,
                endTime = endTime,
                otherStartTime = _otherStartTime,
                otherEndTime = _otherEndTime,
                parkingDurationQuantity = _parkingDurationTimeQuantity,
                otherParkingDurationQuantity = _otherParkingDurationTimeQuantity,
                isExtendOrRenewFlow = isExtendOrRenewFlow,
                parkingPurchaseMode = parkingPurchaseMode,
                isPremierBays = isPremierBays,
                isParkUntil = isParkUntilEnabled(),
                isTimeStepsAvailable = isTimeStepsAvailable,
                isRenewableNow = isWorkingParkingSessionRenewableNow(),
                selectedRateOptionsLocation = location,
                selectedVehicle = selectedVehicle,
                vehicleIsEligible = isVehicleEligible,
                rateOptions = rateOptions,
                selectedRateOption = rateOption,
                isFutureParkingSession = isFutureParkingSession(),
                isRenewAllowedFutureParkingSession = isRenewAllowedFutureParkingSession(rateOption),
                selectedEligibilityKey = selectedEligibilityKey,
                expiryForLastSession = getWorkingParkingSession()?.expiryForLastSessionSuspending(ioDispatcher),
                isFPSEnabled = isFPSEnabled(),
                zoneName =  zoneNameFromRateOptions( rateOptions ) ?: "",
                licensePlate = _licencePlate,
                otherLicensePlate = _otherLicensePlate,
                maxStayText = _selectedRateOption?.getMaxStayTextSuspending(ioDispatcher) ?: "",
                parkingNotAllowedRestrictionPeriods = _selectedRateOption?.getParkingNotAllowedRestrictionPeriodSuspending(ioDispatcher) ?: emptyList(),
                selectedLocation = selectedLocation
            ))
        }
    }

    // Replaces the vehicle list with the order UserAccountUtils returns;
    // showVehicleChooserIfNecessary takes index 0 as the default vehicle.
    private suspend fun refreshVehicleList()
    {
        _vehicleList = UserAccountUtils.vehiclesSortedByLastActivityAndByLicencePlate(
            ioDispatcher,
            userAccountService,
            userDefaultsRepository,
            corporateAccountsService
        )
    }

    // Stores the mode, then prepares either from a notification's session id or from the intent
    // extras; a notification action without an id prepares nothing. prepareFromArguments can
    // override the mode with its permitMode extra. Member data is fetched in either case.
    suspend fun prepareFromActivityArguments(
        parkingSessionIdToExtend: String?,
        parkingPurchaseModeEnum: ParkingPurchaseModeEnum,
        initIntent: Intent,
        intentAction: IntentActionsEnum)
    {
        _parkingPurchaseMode = parkingPurchaseModeEnum
        if (
            intentAction ==
            IntentActionsEnum.IntentAction_ExtendParking_From_Notification
        )
        {
            if (parkingSessionIdToExtend != null) {
                // extend from notification
                prepareFromNotification(parkingSessionIdToExtend, parkingPurchaseModeEnum)
            }
        }
        else
        {
            prepareFromArguments(initIntent, parkingSessionIdToExtend, parkingPurchaseModeEnum)
        }

        // The returned Job is not awaited, so the member fetch runs alongside the rest of setup.
        fetchMember()
    }

    /**
     * Prepare data from arguments passed to the ChooseDuration Screen.
     */
    fun prepareFromArguments(
        intent: Intent,
        parkingSessionIdToExtend: String?,
        parkingSessionModeEnum: ParkingPurchaseModeEnum
    ){
        // Extras are read by fixed keys, and an absent extra leaves the current value in place.
        intent.getParcelableExtra<Location>("selectedLocation")?.apply {
            _selectedLocation = this
        }

        // Coming from the no-parking dialog ignores any vehicle extra, which leaves
        // showVehicleChooserIfNecessary to ask for one.
        _isFromNoParkingDialog = intent.getBooleanExtra("fromNoParkingDialog", false)
        if (isFromNoParkingDialog) {
            // Called from No Parking Location dialog
        }else{
            intent.getParcelableExtra<Vehicle>("vehicle")?.apply {
                _selectedVehicle = this
            }
        }

        // Permit eligibility sets only the type, with an empty name, so rate options are later
        // matched on type alone.
        intent.getParcelableExtra<Eligibility>("permitEligibility")?.apply {
            setInitialEligibilityType(
                PlateBasedEligibilityKey("",
                    eligibilityType = eligibilityType))
        }

        // The session's plate-based eligibility applies only when both type and name extras are
        // present and non-empty. It runs after the permit one, so it wins whenever it differs.
        val parkingSessionPlateBasedEligibilityType = intent.getStringExtra("parkingSessionPlateBasedEligibilityType")
        if (parkingSessionPlateBasedEligibilityType != null) {
            val parkingSessionPlateBasedEligibilityName = intent.getStringExtra("parkingSessionPlateBasedEligibilityName")
            if (parkingSessionPlateBasedEligibilityName != null) {
                if (
                    parkingSessionPlateBasedEligibilityType.isNotEmpty()
                    && parkingSessionPlateBasedEligibilityName.isNotEmpty())
                {
                    setInitialEligibilityType(
                        PlateBasedEligibilityKey(
                            parkingSessionPlateBasedEligibilityName,
                            parkingSessionPlateBasedEligibilityType))
                }
            }
        }

        val incomingRateOptions: java.util.ArrayList<RateOption>? = intent.getParcelableArrayListExtra("rateOptions")
        if (incomingRateOptions != null) {
            _rateOptions = incomingRateOptions
        }
        // The loop pairs promotion i with rate option i for every rate option, so the promotions
        // list must be at least as long as the rate options.
        val availablePromotions: java.util.ArrayList<AvailablePromotion>? = intent.getParcelableArrayListExtra("availablePromotions")
        if (availablePromotions != null) {
            if (_rateOptions.isNotEmpty() &&
                availablePromotions.isNotEmpty()){
                val rateOptionsSize = (_rateOptions.size)
                for (i in 0 until rateOptionsSize){
                    _rateOptions[i].setAvailablePromotion(availablePromotions[i])
                }
            }
        }

        // Overrides the mode that was passed in: a missing permitMode extra means Normal.
        val incomingIsPermitMode: Boolean = intent.getBooleanExtra("permitMode", false)
        _parkingPurchaseMode = if(incomingIsPermitMode){
            ParkingPurchaseModeEnum.Permit
        }else{
            ParkingPurchaseModeEnum.Normal
        }

        // The extra is removed from the intent once read; only a non-empty id turns the extend
        // flow on.
        if (parkingSessionIdToExtend != null) {
            // extension from within the app
            // reset extendparkingsession in intent
            intent.removeExtra("parkingSessionIdToExtend")
            if (parkingSessionIdToExtend.isNotEmpty()) {
                _isExtendOrRenewFlow = true
                _parkingSessionIdToExtend = parkingSessionIdToExtend
            }
        }
    }

    /**
     * Grab provided parking session ID, check if that still exists, and load it.
     */
    private suspend fun prepareFromNotification(
        parkingSessionIdToExtend: String,
        parkingPurchaseModeEnum: ParkingPurchaseModeEnum
    ){
        // With no account, or no active session for the id, the primary flow navigates to parking
        // sessions and nothing else is prepared.
        val account = userAccountService.getLoggedInUserAccount(ioDispatcher)

        if (account == null) {
            // go to parking sessions
            sendNavigateToParkingSessions()
            return
        }

        val parkingSessionFoundForId = account.activeParkingSessionForId(parkingSessionIdToExtend)

        if (parkingSessionFoundForId == null) {
            // go to parking sessions
            sendNavigateToParkingSessions()
            return
        }

        _isExtendOrRenewFlow = true
        _parkingSessionIdToExtend = parkingSessionIdToExtend

        // Collects session updates for the life of viewModelScope, passing each to
        // handleActiveParkingSessionUpdates.
        viewModelScope.launch {
            // listen to updates of active sessions
            parkingSessionsService.updates.collect {
                handleActiveParkingSessionUpdates(it)
            }
        }

        if (parkingPurchaseModeEnum == ParkingPurchaseModeEnum.Permit) {
            // Track analytics for permit
            PermitEventNotification.onPermitEvent(PermitEventType.permitSessionExtended)
        }

        // The session's vehicle and location replace the current ones only when present. Its rate
        // option becomes the only option, and its eligibility is applied when the type is
        // non-empty.
        parkingSessionFoundForId.apply {
            vehicle?.let { _selectedVehicle = it }
            location?.let { _selectedLocation = it }
            val rateOption = rateOption
            if (rateOption != null) {
                val listRateOptions = arrayListOf(rateOption)
                _rateOptions = listRateOptions

                // set plate based eligibility type of the session's rate option, if any
                val eligibilityType = rateOption.eligibilityType
                val eligibilityName = rateOption.eligibilityName
                if (!TextUtils.isEmpty(eligibilityType))
                {
                    setInitialEligibilityType(
                        PlateBasedEligibilityKey(
                            eligibilityName,
                            eligibilityType
                        )
                    )
                }
            }
        }
        return
    }

    fun onShowAddVehicle(){
        sendShowAddVehicle()
    }

    // Returns the Job from the sender so callers can wait for the modal event.
    fun onShowVehicleChooser(): Job
    {
        return sendShowVehicleChooser()
    }

    // Shows the progress indicator around the change; the returned Job completes only after the
    // indicator is hidden.
    fun onVehicleChanged(vehicle: Vehicle):Job
    {
        val job = viewModelScope.launch(ioDispatcher) {
            sendShowProgressIndicator()
            onVehicleChanged(vehicle, ioDispatcher)
            sendHideProgressIndicator()
        }

        return job
    }

    // The parameter shadows the ioDispatcher property; applyVehicleChange runs on whichever
    // dispatcher is passed in.
    private suspend fun onVehicleChanged(vehicle: Vehicle, ioDispatcher: CoroutineDispatcher)
    {
        withContext(ioDispatcher) {
            applyVehicleChange(vehicle)
        }
    }

    // Both tabs restart at quantity 0 with no expiry end time, and take the first accepted unit,
    // or minutes when none is known. A zero quantity keeps durations invalid until the user enters
    // one.
    fun resetDurationsViewsAfterVehicleChanged(){
        // reset duration quantities to 0 and time units to the first available one
        _parkingDurationTimeQuantity = 0.0
        _otherParkingDurationTimeQuantity = 0.0
        _otherEndTime = null
        _parkingDurationTimeUnits = if (_timeUnitsList.isNotEmpty()) _timeUnitsList[0] else  TimeUnitEnum.TimeUnit_Minutes
        _otherDurationTimeUnits = if (_timeUnitsList.isNotEmpty()) _timeUnitsList[0] else  TimeUnitEnum.TimeUnit_Minutes
    }

    // Controls stay disabled and the spinner shown for the whole handler. Picking the current id,
    // or picking anything while nothing is selected, changes nothing. Otherwise units,
    // eligibility, UI and inputs are updated in that order, so the snapshot sees the new units.
    fun onRateOptionSelected(rateOption: RateOption) = viewModelScope.launch(ioDispatcher) {
        sendDisableAllControls()
        sendShowProgressIndicator()

        // Only reacts when a rate option is already selected and a different one is chosen
        _selectedRateOption?.let { currentRateOption ->
            if (currentRateOption.rateOptionId != rateOption.rateOptionId) {
                _selectedRateOption = rateOption
                updateTimeUnitsListAfterRateOptionSelected()
                updateEligibilityType(_selectedRateOption!!)
                updateUIState()
                updateInputsState()
            }
        }

        sendEnableAllControls()
        sendHideProgressIndicator()
    }

    // Stores the plate and the validity the screen reports, then republishes input state.
    fun onLicensePlateChanged(licensePlate: String, isValid: Boolean) {
        _licencePlate = licensePlate
        _isLicensePlateInputValid = isValid

        updateInputsState()
    }

    // Same as onLicensePlateChanged, for the expiry tab's plate and flag.
    fun onOtherLicensePlateChanged(licensePlate: String, isValid: Boolean) {
        _otherLicensePlate = licensePlate
        _isOtherLicensePlateInputValid = isValid

        updateInputsState()
    }

    // Dismissing the chooser with no vehicle selected reopens it.
    fun onVehicleSelectionDismissed() {
        if (selectedVehicle == null){
            sendShowVehicleChooser()
        }
    }

    fun onGetRateOptionsFailed(exception: QuaviViaException?) {
        sendGetRateOptionsFailed(exception)
    }

    // Shows the modal and also records a restriction event for the rate option and already-parked
    // flag.
    internal fun onShowParkingNotAllowed(selectedRateOption: RateOption, selectedVehicle: Vehicle?, userAlreadyParked: Boolean) {
        sendShowParkingNotAllowed(selectedRateOption, selectedVehicle, userAlreadyParked)

        AnalyticsUtils.sendRestrictionEvent(selectedRateOption, userAlreadyParked)

    }

    fun collectFromAlreadyParkedViewModel(vm: AlreadyParkedViewModel) {
        this.collectAlreadyParkingState(vm)
    }

    // Cancels any earlier collection first, so only one collection runs at a time.
    private fun collectAlreadyParkingState(alreadyParkedViewModel: AlreadyParkedViewModel){
        alreadyParkedCollectJob?.cancel()
        alreadyParkedCollectJob = viewModelScope.launch {
            alreadyParkedViewModel.runAlreadyParkingCollection(this@ChooseDurationViewModel)
        }
    }

    // Moves into the extend flow for a session picked in the already-parked modal: controls are
    // re-enabled, the modal is dismissed, location and vehicle come from the active session and
    // extend setup runs. If the session is no longer active, only the first two steps happen.
    internal fun onAlreadyParkedExtendConfirmed(selectedParkingSession: ParkingSession) {
        viewModelScope.launch(ioDispatcher) {

            sendEnableAllControls()
            sendAlreadyParkedDismissed()

            val parkingSessionId = selectedParkingSession.parkingSessionId
            val loggedInUser = userAccountService.getLoggedInUserAccount(ioDispatcher)

            loggedInUser?.activeParkingSessionForId(parkingSessionId)?.let { activeSession ->
                _selectedLocation = activeSession.getLocation()
                _selectedVehicle = activeSession.getVehicle()
                analyticsService.sendAnalytics(MetricsEventEnum.MetricsEvent_ExtendFlow_Initiated_From_AlreadyParked)

                _parkingSessionIdToExtend = parkingSessionId
                _isExtendOrRenewFlow = true

                completeInitForExtendOrRenew()
            }
        }
    }

    fun onParkingNotAllowedDismissed(){
        sendNavigateToParkingSessions()
    }

    fun onShowFPSNotificationModal(): Job {
        return sendShowFPSNotification()
    }

    // Nothing happens without a start time; the modal is emitted on the main dispatcher.
    private suspend fun onShowParkUntilModal() = viewModelScope.launch(ioDispatcher) {
        _otherStartTime?.let { startTime ->
            withContext(Dispatchers.Main) {
                emitShowParkUntilModal(startTime)
            }
        }
    }

    // The start defaults to now when none is chosen, and no max-stay end is passed.
    private fun onShowPermitStartTimeModal() : Job {
        val startDate = _otherStartTime ?: Date()
        return sendShowPermitStartTimeSelection(startDate, null)
    }

    fun onPermitStartTimeClicked(): Job {
        return onShowPermitStartTimeModal()
    }

    // The start time is set first, because the park-until modal is built from it; a null start
    // shows no modal.
    fun onEndTimeClicked(): Job  {
        return viewModelScope.launch {
            onEndTimeClicked(ioDispatcher)
            onShowParkUntilModal()
        }
    }

    // The start defaults to the rate option's responseTime and, in the extend flow, is replaced by
    // the working session's last expiry; either can be null.
    private suspend fun onEndTimeClicked(dispatcher: CoroutineDispatcher) = withContext(dispatcher) {
        _otherStartTime = selectedRateOption?.responseTime

        if (isExtendOrRenewFlow) {
            _otherStartTime = getWorkingParkingSession()?.expiryForLastSession()
        }
    }

    // region UI Interaction Functions

    /**
     * The user taps on the Max Stay button.
     *
     * @param maxStayEndTime - the Date that represents the max stay end time.
     */
    fun onMaxStayButtonClicked(maxStayEndTime: Date) =
        viewModelScope.launch(ioDispatcher) {
            // Controls and spinner wrap the quote request, so the user cannot change inputs while
            // it runs.
            sendDisableAllControls()
            sendShowProgressIndicator()

            onMaxStayButtonClicked(maxStayEndTime, ioDispatcher)

            sendEnableAllControls()
            sendHideProgressIndicator()
        }

    // Sets the expiry to the max stay end, picks the start as onEndTimeClicked does, and requests
    // a quote with the Max_Stay source.
    private suspend fun onMaxStayButtonClicked(maxStayEndTime: Date, dispatcher: CoroutineDispatcher) =
        withContext(dispatcher) {
            _otherEndTime = maxStayEndTime
            _otherStartTime = selectedRateOption?.responseTime

            // When extending or renewing, the new period starts where the working session expires
            if (isExtendOrRenewFlow) {
                _otherStartTime = getWorkingParkingSession()?.expiryForLastSession()
            }

            getQuote(DurationEnteredSourceEnum.DurationEnteredSource_Max_Stay, dispatcher)
        }

    private fun onShowCannotExtendAtThisTime() {
        sendShowCannotExtendAtThisTime()
    }

    private fun onShowMaxStayReached() = sendShowMaxStayReached()

    // An exception shows the add-vehicle failure and stops. A new vehicle goes through
    // afterVehicleAdded, then the list is refreshed before the vehicle change, so the new vehicle
    // is in it. A null vehicle with no exception does nothing.
    fun onAddVehicleResult(vehicle: Vehicle?, exception: QuaviViaException?) {
        if (exception != null) {
            sendAddVehicleFailed(exception)
            return
        }

        vehicle?.let { newVehicle ->
            afterVehicleAdded(newVehicle)

            viewModelScope.launch(ioDispatcher) {
                refreshVehicleList()
                onVehicleChanged(newVehicle)
            }
        }
    }

    fun onDurationTimeQuantityChange(quantity: String) {
        val numericValue: Double = quantity.toDoubleOrZero()

        if (_parkingDurationTimeQuantity != numericValue) {
            _parkingDurationTimeQuantity = numericValue
            updateInputsState()
        }
    }

    fun onDurationTimeQuantityAndUnitChange(quantity: Int, timeUnit: TimeUnitEnum) =
        viewModelScope.launch(ioDispatcher) {
            durationTimeQuantityAndUnitChange(quantity, timeUnit)
        }

    // Ignores out-of-range indexes and reselecting the current unit; otherwise stores the unit and
    // republishes state with controls disabled.
    fun onDurationTimeUnitChange(index: Int) =
        viewModelScope.launch(ioDispatcher) {
            if (_timeUnitsList.isEmpty() || index >= _timeUnitsList.size) {
                return@launch
            }

            val selectedUnit: TimeUnitEnum = _timeUnitsList[index]

            if (_parkingDurationTimeUnits == selectedUnit) {
                return@launch
            }

            sendDisableAllControls()
            sendShowProgressIndicator()

            _parkingDurationTimeUnits = selectedUnit

            updateUIState()
            updateInputsState()

            sendEnableAllControls()
            sendHideProgressIndicator()
        }

    fun onOtherStartTimeChanged(startTime: Date) =
        viewModelScope.launch(ioDispatcher) {
            onOtherStartTimeChanged(startTime, ioDispatcher)
        }

    // Delegates to updateOtherStartTime on the dispatcher passed in.
    private suspend fun onOtherStartTimeChanged(startTime: Date, dispatcher: CoroutineDispatcher) {
        withContext(dispatcher) {
            updateOtherStartTime(startTime, dispatcher)
        }
    }

    fun onOtherEndTimeChanged(endTime: Date) =
        viewModelScope.launch(ioDispatcher) {
            onOtherEndTimeChanged(endTime, ioDispatcher)
        }

    // An unchanged end time is ignored. Without a location the end time is still stored, but no UI
    // or input state is published.
    private suspend fun onOtherEndTimeChanged(endTime: Date, dispatcher: CoroutineDispatcher) {
        withContext(dispatcher) {
            if (_otherEndTime == endTime) {
                return@withContext
            }

            sendDisableAllControls()
            sendShowProgressIndicator()
            _otherEndTime = endTime

            if (_selectedLocation != null) {
                updateUIState()
                updateInputsState()
            }

            sendEnableAllControls()
            sendHideProgressIndicator()
        }
    }

    fun onOtherDurationTimeQuantityChange(quantity: String) = viewModelScope.launch(ioDispatcher) {
        updateOtherDurationTimeQuantity(quantity)
    }

    // Same steps as onDurationTimeUnitChange, for the expiry tab's unit.
    fun onOtherDurationTimeUnitChange(index: Int) = viewModelScope.launch(ioDispatcher) {
        if (_timeUnitsList.isEmpty() || (index >= _timeUnitsList.size)) {return@launch}
        val selectedUnit = _timeUnitsList[index]

        if (_otherDurationTimeUnits == selectedUnit) {return@launch}

        sendDisableAllControls()
        sendShowProgressIndicator()

        _otherDurationTimeUnits = selectedUnit
        updateUIState()
        updateInputsState()
        sendEnableAllControls()
        sendHideProgressIndicator()
    }

    fun onTimeSelectionComplete() = sendTimeSelectionComplete()

    fun onGetRateOptionsForExtensionError(exception: QuaviViaException?) = sendGetRateOptionsForExtensionFailed(exception)

    fun onGetQuoteError(exception: QuaviViaException) = sendGetQuoteFailed(exception)

    fun onGetQuoteForExtensionError(exception: QuaviViaException) = sendGetQuoteForExtensionFailed(exception)

    // region on continue button clicked
    fun onContinueButtonClicked(): Job = viewModelScope.launch(ioDispatcher) {
        // Checks run in order: extend-or-renew permission, already parked, then the guest SMS
        // prompt. Each ends the handler before the spinner. The shown-once flag is cleared after
        // the continue work, so the prompt can appear again on a later continue.
        if (isExtendOrRenewFlow()) {
            val isExtendable = checkThatParkingSessionIsExtenableOrRenewableNow()
            if (isExtendable.isFalse()) {
                return@launch
            }
        }

        val alreadyParked = checkForAlreadyParked()
        if (alreadyParked.isTrue()) {
            return@launch
        }

        // The flag is checked first, so after the prompt has been emitted the service-based prompt
        // conditions are not evaluated again.
        if (!ChooseDurationModalStates.ShowSmsReminderModalForGuestUser.hasShownOnce &&
                shouldPromptForSmsReminderSignUpForGuestUser(supportedCountryService, userAccountService, currentLocationService)) {
            emitShowSmsReminderModalForGuestUser()
            return@launch
        }

        sendDisableAllControls()
        sendShowProgressIndicator()

        onContinueButtonClicked(ioDispatcher)

        sendEnableAllControls()
        sendHideProgressIndicator()

        ChooseDurationModalStates.ShowSmsReminderModalForGuestUser.clearShownOnce()
    }

    // In permit mode outside the extend flow, stores the plate, creates a visitor vehicle for it
    // and refreshes rate options; a QuaviViaException stops here. Then all inputs must be valid.
    // Without a working session nothing more happens; with one, proceedToGetQuote decides between
    // quoting and the cannot-extend modal.
    private suspend fun onContinueButtonClicked(dispatcher: CoroutineDispatcher) {
        withContext(dispatcher) {
            val loggedInUserAccount = userAccountService.getLoggedInUserAccount(dispatcher)
            // Updating and pre-populating plate number in Permit mode special handling.
            //  Skipped in the extend or renew flow
            if (!isExtendOrRenewFlow() &&
                    parkingPurchaseMode == ParkingPurchaseModeEnum.Permit &&
                    loggedInUserAccount != null) {

                val licensePlate = when (_selectedTab) {
                    FragmentTabNamesByPosition.DURATION_TAB.position -> {_licencePlate}
                    FragmentTabNamesByPosition.EXPIRY_TAB.position -> {_otherLicensePlate}
                    else -> ""
                }
                // update last used licence plate number
                userDefaultsRepository.storeLastUsedLicensePlate(loggedInUserAccount.userAccountId, licensePlate)

                // create selected vehicle and update the intended parking session
                _selectedVehicle = createVisitorVehicleAndUpdateIntendedParkingSession(loggedInUserAccount, licensePlate, dispatcher)

                try {
                    refreshRateOptionsForPermitParking()
                } catch (e: QuaviViaException) {
                    e.localizedMessage?.debug(LogTag.CHOOSE_DURATION)
                    return@withContext
                }
            }

            // The max-stay result feeds validity, so a duration beyond max stay blocks continuing.
            if (!allInputsAreValid(isCurrentSelectionMoreThanEffectiveMaxStay())) {
                return@withContext
            }

            val workingParkingSession = getWorkingParkingSession()
            if (workingParkingSession != null) {
                val isExtendedDuration = proceedToGetQuote(workingParkingSession, loggedInUserAccount)
                if (isExtendedDuration) {
                    // The duration source depends on whether the rate options offer time steps.
                    val durationEnteredSourceEnum = getDurationEnteredSourceEnum(isTimeStepsAvailable)
                    getQuoteOrShowRateOptionProfileDialog(durationEnteredSourceEnum, dispatcher)
                } else {
                    onShowCannotExtendAtThisTime()
                }
            }
        }
    }
    // endregion

    /* ------------------------------------
        onHideKeyboard()
        onEnableControls()
        onDisableControls()

        Forward to sendHideKeyboard(),
        sendEnableAllControls() and
        sendDisableAllControls().
    ------------------------------------ */

    fun onHideKeyboard() = sendHideKeyboard()

    fun onEnableControls() = sendEnableAllControls()
    fun onDisableControls() = sendDisableAllControls()

    /* ------------------------------------
        sendNavigateToParkingSessions()
        sendNavigateToParkingPayment(...)

        Emit the navigation states on the
        primary state flow.
    ------------------------------------ */

    fun sendNavigateToParkingSessions() = viewModelScope.launch(ioDispatcher) {
        // Emitted on the primary flow, so it is replayed to late subscribers until the caches are
        // reset.
        _primaryStateFlow.emit(ChooseDurationStates.NavigateToParkingSessions)
    }

    fun sendNavigateToParkingPayment(
        parkingSession: ParkingSession,
        location: Location
    ) = viewModelScope.launch(ioDispatcher) {
        _primaryStateFlow.emit(
            ChooseDurationStates.NavigateToParkingPayment(
                parkingSession = parkingSession,
                location = location
            )
        )
    }

    /* ------------------------------------
        onNavigatedToParkingPayment()

        Set the state to AwaitingParkingPayment,
        then reset the replay caches.
    ------------------------------------ */

    fun onNavigatedToParkingPayment() {
        // resetReplayCaches launches its own coroutine and is not awaited. It runs after
        // AwaitingParkingPayment is emitted, so late subscribers do not see that state.
        viewModelScope.launch(ioDispatcher) {
            _primaryStateFlow.emit(ChooseDurationStates.AwaitingParkingPayment)
            resetReplayCaches()
        }
    }

    fun onNavigatedToTakeVehiclePhoto() {
        viewModelScope.launch(ioDispatcher) {
            resetReplayCaches()
        }
    }

    /* ------------------------------------
        onParkingPaymentResult(...)

        Process the errors received from ParkingPayment here.
    ------------------------------------ */

    fun onParkingPaymentResult(result: ParkingPaymentResult.Error) {
        // Payment errors are handled on ioDispatcher by handleParkingPaymentResult.
        viewModelScope.launch(ioDispatcher) {
            handleParkingPaymentResult(
                result
            )
        }
    }

    /* ------------------------------------
        onAddVehicleFragmentCreated()
        onAddVehicleFragentDestroyed()

        Track whether the AddVehicle
        fragment is active.
    ------------------------------------ */

    fun onAddVehicleFragmentCreated() {
        // tryEmit on a MutableStateFlow always succeeds and simply sets its value.
        _isAddVehicleFragmentActiveStateFlow.tryEmit(
            true
        )
    }

    fun onAddVehicleFragentDestroyed() {
        _isAddVehicleFragmentActiveStateFlow.tryEmit(
            false
        )
    }

    /* ------------------------------------
        sendShowingChooseDuration()
        sendShowingPremierBays()

        Emit the ChooseDuration and
        PremierBays display states.
    ------------------------------------ */

    private fun sendShowingChooseDuration() = viewModelScope.launch(ioDispatcher) {
        // Launched separately, so its arrival order relative to states emitted directly by the
        // setup helpers is not fixed.
        _primaryStateFlow.emit(ChooseDurationStates.ShowingChooseDuration)
    }

    private fun sendShowingPremierBays() = viewModelScope.launch(ioDispatcher) {
        _primaryStateFlow.emit(ChooseDurationStates.ShowingPremierBays)
    }

    /* ------------------------------------
        Show Modals
            sendShowVehicleChooser()
            sendShowFPSNotification()
            sendShowParkingNotAllowed()
    ------------------------------------ */

    private fun sendShowVehicleChooser() = viewModelScope.launch(ioDispatcher) {
        _modalStateFlow.emit(
            ChooseDurationModalStates.ShowingVehicleChooser
        )
    }

    private fun sendShowFPSNotification() = viewModelScope.launch(ioDispatcher) {
        _modalStateFlow.emit(
            ChooseDurationModalStates.FPSNotification
        )
    }

    private fun sendShowParkingNotAllowed(
        rateOption: RateOption,
        vehicle: Vehicle?,
        alreadyParked: Boolean
    ) = viewModelScope.launch(ioDispatcher) {
        _modalStateFlow.emit(
            ChooseDurationModalStates.ParkingNotAllowed(
                rateOption,
                vehicle,
                alreadyParked
            )
        )
    }

    private fun sendShowPermitStartTimeSelection(
        startDate : Date,
        maxStayEndTime : Date?) =
        viewModelScope.launch(ioDispatcher) {
            _modalStateFlow.emit(
                ChooseDurationModalStates.ShowPermitStartTimeSelection(
                    parkingPurchaseMode,
                    startDate,
                    maxStayEndTime
                )
            )
        }

    private fun sendTimeSelectionComplete() =
        viewModelScope.launch(ioDispatcher) {
            _modalStateFlow.emit(
                ChooseDurationModalStates.TimeSelectionComplete
            )
        }

    // Returns Unit, unlike most senders here, so callers cannot wait for the emission.
    fun sendShowCannotExtendAtThisTime() {
        viewModelScope.launch(ioDispatcher) {
            _modalStateFlow.emit(
                ChooseDurationModalStates.CannotExtendAtThisTime
            )
        }
    }

    fun sendShowMaxStayReached() =
        viewModelScope.launch(ioDispatcher) {
            _modalStateFlow.emit(
                ChooseDurationModalStates.MaxStayReached
            )
        }

    fun sendParkingSessionExpired() =
        viewModelScope.launch(ioDispatcher) {
            _modalStateFlow.emit(
                ChooseDurationModalStates.ParkingSessionExpired
            )
        }

    fun sendAlreadyParked(parkingSession: ParkingSession?) =
        viewModelScope.launch(ioDispatcher) {
            _modalStateFlow.emit(
                ChooseDurationModalStates.AlreadyParked(
                    parkingSession
                )
            )
        }

    fun sendAlreadyParkedDismissed() =
        viewModelScope.launch(ioDispatcher) {
            _modalStateFlow.emit(
                ChooseDurationModalStates.DismissAlreadyParked
            )
        }

    private fun sendGetRateOptionsFailed(exception: QuaviViaException?) =
        viewModelScope.launch(ioDispatcher) {
            _modalStateFlow.emit(
                ChooseDurationModalStates.GetRateOptionsFailed(
                    exception
                )
            )
        }

    private fun sendGetRateOptionsForExtensionFailed(exception: QuaviViaException?) =
        viewModelScope.launch(ioDispatcher) {
            _modalStateFlow.emit(
                ChooseDurationModalStates.GetRateOptionsForExtensionFailed(
                    exception
                )
            )
        }

    // Suspends until the state is in the flow, so it is ordered before the work that follows; with
    // DROP_OLDEST this emit does not wait for slow collectors.
    suspend fun sendShowProgressIndicator() =
        withContext(ioDispatcher) {
            _modalStateFlow.emit(ChooseDurationModalStates.ShowProgressIndicator)
        }

    suspend fun sendHideProgressIndicator() =
        withContext(ioDispatcher) {
            _modalStateFlow.emit(ChooseDurationModalStates.HideProgressIndicator)
        }

    /**************************** Send State Events  ****************************/
    private fun sendHideKeyboard(): Job = viewModelScope.launch(ioDispatcher) {
        _keyboardStateFlow.emit(KeyboardStates.Hidden)
    }

    // Validity is recomputed when enabling, so the enable state carries the current input
    // validity.
    internal fun sendEnableAllControls(): Job = viewModelScope.launch(ioDispatcher) {
        val isMoreThanEffectiveMaxStay = isCurrentSelectionMoreThanEffectiveMaxStay()
        _uiStateFlow.emit(ChooseDurationUIStates.EnableAllControlsState(allInputsAreValid(isMoreThanEffectiveMaxStay)))
    }

    internal fun sendDisableAllControls(): Job = viewModelScope.launch(ioDispatcher) {
        _uiStateFlow.emit(ChooseDurationUIStates.DisableAllControlsState)
    }

    private fun sendShowAddVehicle(): Job = viewModelScope.launch(ioDispatcher) {
        _modalStateFlow.emit(ChooseDurationModalStates.ShowAddVehicle(AddVehicleCalledFromEnum.CalledFromChooseDuration))
    }

    private fun sendAddVehicleFailed(
        quaviViaException: QuaviViaException
    ): Job = viewModelScope.launch(ioDispatcher) {
        _modalStateFlow.emit(ChooseDurationModalStates.AddVehicleFailed(quaviViaException))
    }

    internal fun sendSelectVehicle(): Job = viewModelScope.launch(ioDispatcher) {
        _uiStateFlow.emit(
            ChooseDurationUIStates.SelectVehicle(
                _selectedVehicle,
                isExtendOrRenewFlow(),
                parkingPurchaseMode
            )
        )
    }

    // Launched on viewModelScope's default context, unlike most senders here, which use
    // ioDispatcher.
    fun sendShowRateOptionProfileModal(
        rateOption: RateOption,
        parkingDuration: ParkingDuration,
        durationEnteredSource: DurationEnteredSourceEnum
    ): Job = viewModelScope.launch {
        _modalStateFlow.emit(
            ChooseDurationModalStates.ShowRateOptionProfileModal(
                rateOption,
                parkingDuration,
                durationEnteredSource
            )
        )
    }

    // Non-suspending, and tryEmit always succeeds on this DROP_OLDEST flow.
    private fun emitShowSmsReminderModalForGuestUser() {
        _modalStateFlow.tryEmit(ChooseDurationModalStates.ShowSmsReminderModalForGuestUser.setShownOnce())
    }

    fun emitDismissSmsReminderModalForGuestUser() {
        _modalStateFlow.tryEmit(ChooseDurationModalStates.DismissSmsReminderModalForGuestUser)
    }

    private fun sendGetQuoteFailed(quaviViaException: QuaviViaException): Job =
        viewModelScope.launch {
            _modalStateFlow.emit(ChooseDurationModalStates.GetQuoteFailed(quaviViaException))
        }

    private fun sendGetQuoteForExtensionFailed(quaviViaException: QuaviViaException): Job =
        viewModelScope.launch {
            _modalStateFlow.emit(
                ChooseDurationModalStates.GetQuoteForExtensionFailed(
                    quaviViaException
                )
            )
        }

    val selectedLocation: Location?
        get() = _selectedLocation

    // Computes both max-stay flags first, then emits overall validity, each tab's duration
    // validity, both plate flags, both max-stay flags and whether the duration runs into a
    // restriction period. Example: a quantity of 30 within max stay gives a valid duration; 0 is
    // invalid whatever the flag.
    fun updateInputsState() {
        viewModelScope.launch(ioDispatcher) {
            val isParkingDurationQuantityMoreThanOneDayMaxStay =
                isCurrentSelectionMoreThanEffectiveMaxStay()
            val isOtherParkingDurationQuantityMoreThanOneDayMaxStay =
                isOtherCurrentSelectionMoreThanEffectiveMaxStay()
            _uiStateFlow.emit(
                ChooseDurationUIStates.InputStates(
                    allInputsAreValid(isParkingDurationQuantityMoreThanOneDayMaxStay),
                    durationInputsAreValid(
                        _parkingDurationTimeQuantity.toInt(),
                        isParkingDurationQuantityMoreThanOneDayMaxStay
                    ),
                    durationInputsAreValid(
                        _otherParkingDurationTimeQuantity.toInt(),
                        isOtherParkingDurationQuantityMoreThanOneDayMaxStay
                    ),
                    _isLicensePlateInputValid,
                    _isOtherLicensePlateInputValid,
                    isParkingDurationQuantityMoreThanOneDayMaxStay,
                    isOtherParkingDurationQuantityMoreThanOneDayMaxStay,
                    isNoParkingDueToRestrictionPeriod()
                )
            )
        }
    }

    // Duration tab: needs a rate option and a duration, then shows the profile modal or quotes.
    // Expiry tab: needs a rate option and a start, plus an end time or a non-zero other quantity.
    // Its modal uses the start-to-end duration when an end time exists, and the other duration
    // otherwise. Quotes from the expiry tab use the Park_Until source.
    private suspend fun getQuoteOrShowRateOptionProfileDialog(
        durationEnteredSource: DurationEnteredSourceEnum,
        dispatcher: CoroutineDispatcher,
    ) {
        withContext(dispatcher) {
            if (_selectedTab == FragmentTabNamesByPosition.DURATION_TAB.position) {
                if (DebugUtils.isNullThenSendLog(_selectedRateOption, "RateOptionDuration")) return@withContext
                if (DebugUtils.isNullThenSendLog(parkingDuration(), "ParkingDuration")) return@withContext

                val parkingDurationToUse: ParkingDurationWithQuantity
                if (_parkingPurchaseMode == ParkingPurchaseModeEnum.Permit) {
                    parkingDurationToUse = ParkingDuration.parkingDurationFromTimeUnit(
                        _parkingDurationTimeQuantity.toInt(),
                        _parkingDurationTimeUnits
                    )
                } else {
                    parkingDurationToUse = parkingDuration()
                }

                if (shouldShowRateOptionProfileDialog()) {
                    sendShowRateOptionProfileModal(
                        _selectedRateOption!!,
                        parkingDurationToUse,
                        durationEnteredSource
                    )
                } else {
                    getQuote(
                        durationEnteredSource,
                        dispatcher
                    )
                }
            } else if (_selectedTab == FragmentTabNamesByPosition.EXPIRY_TAB.position) {
                if (DebugUtils.isNullThenSendLog(_selectedRateOption, "RateOptionExpiry")) return@withContext
                if (DebugUtils.isNullThenSendLog(_otherStartTime, "SelectedStartTime")) return@withContext
                // Stop only when there is neither an expiry time nor an other parking duration.
                if (DebugUtils.isNullThenSendLog(
                        _otherEndTime,
                        "SelectedExpiryTime"
                    ) && otherParkingDuration().quantity == 0.0
                ) return@withContext

                if (shouldShowRateOptionProfileDialog()) {
                    // Prefer the duration between start and expiry; fall back to the other parking duration.
                    val stateMachine = if (_otherEndTime == null) null else {
                        sendShowRateOptionProfileModal(
                            _selectedRateOption!!,
                            ParkingDuration.parkingDurationFromStartAndExpiry(
                                _otherStartTime!!,
                                _otherEndTime!!
                            ),
                            DurationEnteredSourceEnum.DurationEnteredSource_Park_Until
                        )
                    }
                    stateMachine ?: sendShowRateOptionProfileModal(
                        _selectedRateOption!!,
                        otherParkingDuration(),
                        DurationEnteredSourceEnum.DurationEnteredSource_Park_Until
                    )
                } else {
                    getQuote(
                        DurationEnteredSourceEnum.DurationEnteredSource_Park_Until,
                        dispatcher
                    )
                }
            }
        }
    }

    // A duration is valid when it is positive and not beyond the max stay.
    private fun durationInputsAreValid(parkingDurationQuantity: Int, isMoreThanMaxStay: Boolean): Boolean {
        // Example: 0 or a negative quantity, or any quantity flagged as beyond max stay, is
        // invalid; 15 within max stay is valid.
        return parkingDurationQuantity > 0 && !isMoreThanMaxStay
    }

    val startTime: Date? get() = _startTime
    private val endTime: Date? get() = _endTime
    private val selectedEligibilityKey: PlateBasedEligibilityKey?
        get() = _selectedEligibilityKey
    // The JvmName gives this function its own JVM name, because the property getter above would
    // otherwise compile to the same signature.
    @JvmName("selectedEligibilityKeyNow") private fun getSelectedEligibilityKey() = _selectedEligibilityKey

    private val isFromNoParkingDialog: Boolean get() = _isFromNoParkingDialog

    // Only the flag changes; the UI sees it in the next snapshot from sendUpdateUIState.
    fun setVehicleEligibleViewState() {
        _isVehicleEligible = true
    }

    fun setVehicleIneligibleViewState() {
        _isVehicleEligible = false
    }

    val maxStayEndTime: Date?
        get() = _maxStayEndTime

    val otherEndTime: Date?
        get() = _otherEndTime

    val otherStartTime: Date?
        get() = _otherStartTime

    val parkingPurchaseMode: ParkingPurchaseModeEnum
        get() = _parkingPurchaseMode
    val parkingSessionIdToExtend: String
        get() = _parkingSessionIdToExtend

    val rateOptions: List<RateOption>
        get() = _rateOptions

    val selectedRateOption: RateOption?
        get() = _selectedRateOption
    val selectedTab: Int
        get() = _selectedTab
    val selectedVehicle: Vehicle?
        get() = _selectedVehicle
    val vehicleList: List<Vehicle>
        get() = _vehicleList
    val isExtendOrRenewFlow: Boolean get() = _isExtendOrRenewFlow
    // Same value as the property above; the JvmName avoids a clash with that property's generated
    // getter.
    @JvmName("isExtendOrRenewFlowNow") fun isExtendOrRenewFlow(): Boolean = _isExtendOrRenewFlow
    val isVehicleEligible: Boolean get() = _isVehicleEligible

    // Does nothing, so cancelling the chooser leaves the current selection as it was.
    fun onVehicleSelectionCancelled() {}

    // Read and cleared by showVehicleChooserIfNecessary, which always asks for a vehicle while it
    // is true.
    fun setIsFromNoParkingDialog(isFromNoParkingDialogSetterValue: Boolean) {
        _isFromNoParkingDialog = isFromNoParkingDialogSetterValue
    }
}

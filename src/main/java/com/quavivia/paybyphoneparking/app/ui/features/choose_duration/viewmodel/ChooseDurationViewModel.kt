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
import com.quavivia.parking.appservices.enumerations.ParkingPurchaseModeEnum
import com.quavivia.parking.appservices.enumerations.TimeUnitEnum
import com.quavivia.parking.appservices.repositories.IUserDefaultsRepository
import com.quavivia.parking.appservices.services.IAnalyticsService
import com.quavivia.parking.appservices.services.IParkingService
import com.quavivia.parking.appservices.services.IPaymentService
import com.quavivia.parking.appservices.services.ISupportedCountryService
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

class ChooseDurationViewModel(
        private val parkingService: IParkingService,
        private val userAccountService: IUserAccountService,
        private val analyticsService: IAnalyticsService,
        private val profileServiceNew: INewProfileService,
        private val userDefaultsRepository: IUserDefaultsRepository,
        private val currentLocationService: ILocationService,
        private val supportedCountryService: ISupportedCountryService,
        private val corporateAccountsService: ICorpAccountsService,
        private val paymentService: IPaymentService,
        private val airshipTagManager: AirshipTagManager,
        val ioDispatcher: CoroutineDispatcher
) : ViewModel() {

    /**
     * Each shared flow keeps its 10 most recent emissions for collectors that subscribe later;
     * anything older is not replayed.
     */
    private val replayQueueSize = 10

    private val _primaryStateFlow = MutableSharedFlow<ChooseDurationStates>(replay = replayQueueSize)
    private val primaryStateFlow: SharedFlow<ChooseDurationStates> = _primaryStateFlow

    private val _uiStateFlow = MutableSharedFlow<ChooseDurationUIStates>(replay = replayQueueSize)
    private val uiStateFlow: SharedFlow<ChooseDurationUIStates> = _uiStateFlow

    internal val _modalStateFlow = MutableSharedFlow<ChooseDurationModalStates>(replay = replayQueueSize)
    private val modalStateFlow: SharedFlow<ChooseDurationModalStates> = _modalStateFlow

    private val _keyboardStateFlow = MutableSharedFlow<KeyboardStates>(replay = replayQueueSize)
    private val keyboardStateFlow: SharedFlow<KeyboardStates> = _keyboardStateFlow

    private val _isAddVehicleFragmentActiveStateFlow = MutableStateFlow<Boolean>(false)
    private val isAddVehicleFragmentActiveStateFlow = _isAddVehicleFragmentActiveStateFlow

    internal var _parkingDurationTimeQuantity: Double = 0.0
    private var _otherParkingDurationTimeQuantity: Double = 0.0
    internal var _startTime: Date? = null
    private var _endTime: Date? = null
    private var _otherStartTime: Date? = null
    private var _otherEndTime: Date? = null
    internal var _maxStayEndTime: Date? = null
    internal var _parkingPurchaseMode = ParkingPurchaseModeEnum.Normal
    private var _licencePlate: String = ""
    private var _otherLicensePlate: String = ""
    internal var _parkingDurationTimeUnits = TimeUnitEnum.TimeUnit_Minutes
    /**
     * Copies the primary unit once at construction; later changes to _parkingDurationTimeUnits do
     * not reach this value.
     */
    private var _otherDurationTimeUnits = _parkingDurationTimeUnits
    private var _isLicensePlateInputValid: Boolean = false
    private var _isOtherLicensePlateInputValid: Boolean = false
    private var  _timeUnitsList: List<TimeUnitEnum> = emptyList()
    internal var _rateOptions: List<RateOption> = emptyList()
    internal var _selectedRateOption: RateOption? = null
    private var _parkingSessionIdToExtend: String = ""
    internal var _selectedLocation: Location? = null
    private var _vehicleList: List<Vehicle> = emptyList()
    internal var _selectedVehicle: Vehicle? = null
    private var _isVehicleEligible = false
    private var _selectedTab: Int = FragmentTabNamesByPosition.DURATION_TAB.position
    private var _isExtendOrRenewFlow = false
    private var _isFromNoParkingDialog = false
    private var userAccountId: String? = null
    private var isQuickParkSelected = false
    private var _selectedEligibilityKey: PlateBasedEligibilityKey? = null
    private var alreadyParkedCollectJob: Job? = null

    /**
     * Kotlin runs this block in declaration order, so the properties declared below it, from
     * _rateOptionProfileIcon onward, are still unset here; initializeSharedFlows must not read
     * them.
     */
    init {
        initializeSharedFlows()

        // reset the shown-once flag of the guest SMS reminder modal
        ChooseDurationModalStates.ShowSmsReminderModalForGuestUser.clearShownOnce()
    }

    private val _rateOptionProfileIcon = MutableStateFlow<Bitmap?>(null)
    val rateOptionProfileIcon: LiveData<Bitmap?> = _rateOptionProfileIcon.asLiveData()

    internal var _phoneNumber = MutableStateFlow(MemberPhoneDTO.empty)
    val phoneNumber: StateFlow<MemberPhoneDTO> = _phoneNumber.asStateFlow()

    internal val _member = MutableStateFlow(MemberDTO.empty)
    val member: StateFlow<MemberDTO> = _member.asStateFlow()

    /**
     * toInt truncates the stored quantity toward zero, so 90.9 minutes becomes a duration of 90
     * minutes.
     */
    fun parkingDuration(): ParkingDurationWithQuantity = ParkingDuration.parkingDurationFromTimeUnit(_parkingDurationTimeQuantity.toInt(), _parkingDurationTimeUnits)

    fun otherParkingDuration(): ParkingDurationWithQuantity = ParkingDuration.parkingDurationFromTimeUnit(_otherParkingDurationTimeQuantity.toInt(), _otherDurationTimeUnits)

    private val isTimeStepsAvailable get() = _rateOptions.isTimeStepsAvailable

    /**
     * A null location counts as not premier bays.
     */
    val isPremierBays: Boolean get() = _selectedLocation?.isPremierBays() == true

    /**
     * Runs on viewModelScope, so the tab change is cancelled when the ViewModel is cleared. The
     * returned Job lets callers wait for it.
     */
    fun setSelectedTab(position: Int) = viewModelScope.launch {
        setSelectedTab(
            position = position,
            dispatcher = ioDispatcher,
        )
    }

    private suspend fun setSelectedTab(position: Int, dispatcher: CoroutineDispatcher) {
        withContext(dispatcher) {
            sendHideKeyboard()

            // Reselecting the current tab only hides the keyboard; no tab event is sent and the
            // inputs are not refreshed.
            if (position == _selectedTab) return@withContext

            // The tab is stored before the event and the input refresh so that both see the new
            // position.
            _selectedTab = position
            sendOnTabSelectedEvent(position = position)

            updateInputsState()
        }
    }

    /**
     * Returns the first active session whose location number, stall and rate option id all match.
     * When selectedRateOption is null, only sessions with an empty rateOptionId match. Every
     * active session must have a location, or the !! below throws.
     */
    private suspend fun isAlreadyParkedNotPlateBased(userAccount: UserAccount, location: Location): ParkingSession? {
        // Sessions are loaded on ioDispatcher regardless of the caller's dispatcher.
        val parkingSessions = userAccount.activeParkingSessionsSuspending(ioDispatcher)

        return parkingSessions.firstOrNull {
            it.location!!.locationNumber == location.locationNumber &&
                    it.location!!.stall == location.stall && it.rateOptionId == (selectedRateOption?.rateOptionId ?: "")
        }
    }
}

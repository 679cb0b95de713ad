package com.quavivia.paybyphoneparking.app.ui.features.choose_duration.viewmodel

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quavivia.parking.appservices.database.entities.core.Location
import com.quavivia.parking.appservices.database.entities.core.RateOption
import com.quavivia.parking.appservices.database.entities.core.Vehicle
import com.quavivia.parking.appservices.enumerations.DurationEnteredSourceEnum
import com.quavivia.parking.appservices.enumerations.ParkingPurchaseModeEnum
import com.quavivia.parking.appservices.enumerations.TimeUnitEnum
import com.quavivia.parking.appservices.repositories.IUserDefaultsRepository
import com.quavivia.parking.appservices.services.IAnalyticsService
import com.quavivia.parking.appservices.services.IParkingService
import com.quavivia.parking.appservices.services.IPaymentService
import com.quavivia.parking.appservices.services.ISupportedCountryService
import com.quavivia.parking.appservices.services.IUserAccountService
import com.quavivia.parking.appservices.services.location.ILocationService
import com.quavivia.parking.appservices.utilities.DebugUtils
import com.quavivia.parking.appservices.utilities.ParkingDuration
import com.quavivia.parking.appservices.utilities.ParkingDurationWithQuantity
import com.quavivia.parking.appservices.utilities.PlateBasedEligibilityKey
import java.util.Date
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * View model for choosing a parking duration, either as a time quantity or as
 * a start and expiry time.
 */
class ChooseDurationViewModel(
    val parkingService: IParkingService,
    val userAccountService: IUserAccountService,
    val analyticsService: IAnalyticsService,
    val userDefaultsRepository: IUserDefaultsRepository,
    val currentLocationService: ILocationService,
    val supportedCountryService: ISupportedCountryService,
    val paymentService: IPaymentService,
    val ioDispatcher: CoroutineDispatcher,
) : ViewModel() {

    /**
     * Only this class can assign it; other code can read it but not set it.
     */
    internal var _endTime: Date? = null
        private set
    internal var _maxStayEndTime: Date? = null
    private var _otherEndTime: Date? = null
    private var _otherStartTime: Date? = null
    private var _selectedEligibilityKey: PlateBasedEligibilityKey? = null
    private var _isFromNoParkingDialog = false
    /**
     * Defaults to eligible until setVehicleIneligibleViewState() is called.
     */
    private var _isVehicleEligible = true
    private var _isExtendOrRenewFlow = false

    var isQuickParkSelected = false

    val primaryStateFlow: SharedFlow<ChooseDurationStates> = MutableSharedFlow()
    /**
     * No replay and no buffer: an emit made while nothing is collecting is lost, not queued for a
     * later collector.
     */
    private val _uiStateFlow = MutableSharedFlow<ChooseDurationUIStates>()
    val uiStateFlow: SharedFlow<ChooseDurationUIStates> = _uiStateFlow
    val modalStateFlow: SharedFlow<ChooseDurationModalStates> = MutableSharedFlow()
    val keyboardStateFlow: SharedFlow<KeyboardStates> = MutableSharedFlow()
    /**
     * Starts false and keeps its latest value for new collectors.
     */
    val isAddVehicleFragmentActiveStateFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * Reading any lateinit field before it is assigned throws
     * UninitializedPropertyAccessException, and so do the getters that wrap them.
     */
    internal lateinit var _parkingPurchaseMode: ParkingPurchaseModeEnum
    internal lateinit var _parkingDurationTimeUnits: TimeUnitEnum
    internal lateinit var _otherDurationTimeUnits: TimeUnitEnum
    internal lateinit var _rateOptions: List<RateOption>
    private lateinit var _parkingSessionIdToExtend: String
    private lateinit var _vehicleList: List<Vehicle>

    internal var _startTime: Date? = null
    /**
     * Starts at 0.0, so the duration input counts as invalid until a quantity is set.
     */
    internal var _parkingDurationTimeQuantity = 0.0
    internal var _otherParkingDurationTimeQuantity = 0.0
    private var _selectedTab = 0
    private var _isLicensePlateInputValid = false
    private var _isOtherLicensePlateInputValid = false
    internal var _selectedLocation: Location? = null
    internal var _selectedRateOption: RateOption? = null
    internal var _selectedVehicle: Vehicle? = null

    val rateOptionProfileIcon: LiveData<Bitmap> = MutableLiveData()

    val selectedLocation: Location?
        get() = _selectedLocation

    fun updateInputsState() {
        // Runs on ioDispatcher; emit suspends until every current collector has the value.
        viewModelScope.launch(ioDispatcher) {
            // Worked out once and passed both to the overall check and to each field's check, so
            // they cannot disagree.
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

    private suspend fun getQuoteOrShowRateOptionProfileDialog(
        durationEnteredSource: DurationEnteredSourceEnum,
        dispatcher: CoroutineDispatcher,
    ) {
        // return@withContext leaves only this block, and the function then returns; a tab that
        // matches neither position does nothing.
        withContext(dispatcher) {
            if (_selectedTab == FragmentTabNamesByPosition.DURATION_TAB.position) {
                // When the check reports null, the block returns with no quote and no modal, so
                // callers get no UI update.
                if (DebugUtils.isNullThenSendLog(_selectedRateOption, "RateOptionDuration")) return@withContext
                if (DebugUtils.isNullThenSendLog(parkingDuration(), "ParkingDuration")) return@withContext

                val parkingDurationToUse: ParkingDurationWithQuantity
                // Permit mode builds the duration from the whole-number quantity and its time
                // unit; toInt() drops any fraction, so 1.5 becomes 1.
                if (_parkingPurchaseMode == ParkingPurchaseModeEnum.Permit) {
                    parkingDurationToUse = ParkingDuration.parkingDurationFromTimeUnit(
                        _parkingDurationTimeQuantity.toInt(),
                        _parkingDurationTimeUnits
                    )
                } else {
                    parkingDurationToUse = parkingDuration()
                }

                // Passes this view model in so the check can read its current selection.
                if (shouldShowRateOptionProfileDialog(this@ChooseDurationViewModel)) {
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

                // Same choice as on the duration tab: either show the profile modal or request a
                // quote, never both.
                if (shouldShowRateOptionProfileDialog(this@ChooseDurationViewModel)) {
                    // Prefer the duration between start and expiry; fall back to the other parking duration.
                    val stateMachine = if (_otherEndTime == null) null else {
                        // The start time was checked above and the expiry time by the if, so both
                        // !! here rely on those guards.
                        sendShowRateOptionProfileModal(
                            _selectedRateOption!!,
                            ParkingDuration.parkingDurationFromStartAndExpiry(
                                _otherStartTime!!,
                                _otherEndTime!!
                            ),
                            DurationEnteredSourceEnum.DurationEnteredSource_Park_Until
                        )
                    }
                    // Reached when there is no expiry time, since stateMachine is then null; the
                    // modal falls back to otherParkingDuration() in that case.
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
        // Zero and negative quantities are invalid even when they are within the max stay.
        return parkingDurationQuantity > 0 && !isMoreThanMaxStay
    }

    val startTime: Date? get() = _startTime
    private val endTime: Date? get() = _endTime
    private val selectedEligibilityKey: PlateBasedEligibilityKey?
        get() = _selectedEligibilityKey

    private val isFromNoParkingDialog: Boolean get() = _isFromNoParkingDialog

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
    val isVehicleEligible: Boolean get() = _isVehicleEligible

    fun onVehicleSelectionCancelled() {}

    fun setIsFromNoParkingDialog(isFromNoParkingDialogSetterValue: Boolean) {
        _isFromNoParkingDialog = isFromNoParkingDialogSetterValue
    }
}

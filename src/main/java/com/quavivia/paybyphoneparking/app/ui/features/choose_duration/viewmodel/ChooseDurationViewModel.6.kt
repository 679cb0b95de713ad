package com.quavivia.paybyphoneparking.app.ui.features.choose_duration.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quavivia.parking.appservices.database.entities.core.RateOption
import com.quavivia.parking.appservices.database.entities.core.Vehicle
import com.quavivia.parking.appservices.database.entities.core.restrictionPeriods
import com.quavivia.parking.appservices.enumerations.ParkingPurchaseModeEnum
import com.quavivia.parking.appservices.enumerations.TimeUnitEnum
import com.quavivia.parking.appservices.services.IUserAccountService
import com.quavivia.parking.appservices.utilities.DateUtils
import com.quavivia.parking.appservices.utilities.QuaviViaLogger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

class ChooseDurationViewModel(
    val userAccountService: IUserAccountService,
    val ioDispatcher: CoroutineDispatcher
) : ViewModel() {

    lateinit var _parkingPurchaseMode: ParkingPurchaseModeEnum
    lateinit var _rateOptions: List<RateOption>

    var _parkingDurationTimeQuantity: Double = 0.0
    lateinit var _parkingDurationTimeUnits: TimeUnitEnum
    private lateinit var _timeUnitsList: List<TimeUnitEnum>
    var _selectedRateOption: RateOption? = null
    var _selectedVehicle: Vehicle? = null

    private var _isLicensePlateInputValid: Boolean = false
    private var _isOtherLicensePlateInputValid: Boolean = false

    private var _otherParkingDurationTimeQuantity: Double = 0.0
    private var _otherStartTime: Date? = null
    private var _otherEndTime: Date? = null

    private var _isFromNoParkingDialog: Boolean = false

    private var _selectedTab: Int = 0

    suspend fun updateTimeUnitsListAfterRateOptionSelected() {
        withContext(ioDispatcher) {
            val isRenewable = isWorkingParkingSessionRenewableNow(this@ChooseDurationViewModel)

            var timeUnitsAsStringList: List<String>?
            if (isRenewable) {
                // Get all the time units accepted for renewal from the rate option as a list
                timeUnitsAsStringList = selectedRateOption?.acceptedTimeUnitsForRenewal()
            } else {
                // Get all the time units from the rate option as a list
                timeUnitsAsStringList = selectedRateOption?.acceptedTimeUnits()
            }
            // With no selected rate option, the list becomes empty rather than null.
            if (timeUnitsAsStringList == null) timeUnitsAsStringList = emptyList()

            // Then map the list of strings to a list of TimeUnitEnum values
            val timeUnitsList = timeUnitsAsStringList.map { enumString ->
                TimeUnitEnum.fromString(enumString)
            }

            _timeUnitsList = timeUnitsList
        }
    }

    private suspend fun isCurrentSelectionMoreThanEffectiveMaxStay(): Boolean {
        return withContext(ioDispatcher) {
            var isRenewable = false
            if (_selectedRateOption == null) return@withContext false
            // toInt truncates, so a quantity under 1, such as 0.5, counts as zero and is never
            // over the max stay.
            if (_parkingDurationTimeQuantity.toInt() <= 0) return@withContext false
            if (_rateOptions.isNullOrEmpty()) return@withContext false
            // Without a working session, the check treats the stay as not renewable.
            getWorkingParkingSession(this@ChooseDurationViewModel)?.let { session ->
                isRenewable = session.isRenewableNow()
            }
            // The quantity is passed as the Double's string form, for example "2.0".
            selectedRateOption?.isMoreThanEffectiveMaxStay(
                _parkingDurationTimeQuantity.toString(),
                _parkingDurationTimeUnits,
                isRenewable
            ) ?: false
        }
    }


    private suspend fun isOtherCurrentSelectionMoreThanEffectiveMaxStay(): Boolean {
        return withContext(ioDispatcher) {
            var isRenewable = false
            if (_selectedRateOption == null) return@withContext false
            // This applies the same zero and empty guards to the expiry-tab quantity and units.
            if (get_otherParkingDurationTimeQuantity().toInt() <= 0) return@withContext false
            if (_rateOptions.isNullOrEmpty()) return@withContext false
            getWorkingParkingSession(this@ChooseDurationViewModel)?.let { session ->
                isRenewable = session.isRenewableNow()
            }
            selectedRateOption?.isMoreThanEffectiveMaxStay(
                get_otherParkingDurationTimeQuantity().toString(),
                get_otherDurationTimeUnits(),
                isRenewable
            ) ?: false
        }
    }

    private fun isNoParkingDueToRestrictionPeriod(): Boolean {
        var answer = false

        if (_parkingDurationTimeQuantity.toInt() <= 0) return false
        if (_rateOptions.isNullOrEmpty()) return false
        if (_selectedRateOption == null) return false

        // Do work only if we are parking for under 1 day

        // Get the largest time unit accepted by the rate option
        val timeUnits = _selectedRateOption?.acceptedTimeUnits() ?: emptyList()
        val largeUnit = TimeUnitEnum.getLargestTimeUnit(timeUnits)
        // Only minute- or hour-based rate options are checked. This relies on TimeUnitEnum
        // ordinals rising with unit size, so anything larger than hours returns false.
        if (largeUnit.ordinal > TimeUnitEnum.TimeUnit_Hours.ordinal) return answer

        // Get the parking end time
        val parkingDurationTimeUnits = _parkingDurationTimeUnits
        // Starts from the current time, so the end time is now plus the selected duration.
        val i = Calendar.getInstance()
        // The fractional part is dropped, so 1.5 hours is checked as 1 hour.
        val quantityInTimeUnit = _parkingDurationTimeQuantity.toInt()

        // Set the calendar object based on the parking end time
        when (parkingDurationTimeUnits) {
            TimeUnitEnum.TimeUnit_Minutes -> i.add(Calendar.MINUTE, quantityInTimeUnit)
            // Calendar.HOUR and HOUR_OF_DAY add the same amount, so 25 hours carries into the next
            // day correctly.
            TimeUnitEnum.TimeUnit_Hours -> i.add(Calendar.HOUR, quantityInTimeUnit)
            else -> return answer
        }

        val parkingEndDate = i.time

        val restrictionPeriods =
            _selectedRateOption?.let { restrictionPeriods(it) } ?: emptyList()
        for (restrictionPeriod in restrictionPeriods) {
            // The destructuring is positional: it takes the third and fifth components, so
            // reordering the period's fields changes what is read here.
            val (_, _, restrictionTime, _, periodValue) = restrictionPeriod
            // Only periods with a value of 0.0 and a known time count as no-parking restrictions.
            // Any other period is ignored.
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

    private suspend fun selectVehicle(
        vehicleToSelect: Vehicle?,
        vehicleTypeId: String?
    ) {
        QuaviViaLogger.debugLog("Choose Duration ViewModel calling selectVehicle")
        // A null vehicle leaves the stored defaults unchanged.
        if (vehicleToSelect == null) return
        this.userDefaultsRepository.updateLicensePlateAndEligibilityTypeId(
            vehicleToSelect.licensePlate,
            vehicleTypeId,
            vehicleToSelect.licensePlateStateCode,
            ioDispatcher
        )
    }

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
                        // Uses the minutes between start and end. For example, 10:00 to 11:30
                        // gives 90.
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
                // Outside permit mode, the expiry tab needs only an end time.
                return if (_otherEndTime == null)
                    false
                else
                    true
            }
        } else {
            // Any tab position other than duration or expiry is never valid.
            return false
        }
    }

    // Shows the vehicle chooser if the user has to pick a vehicle
    fun showVehicleChooserIfNecessary(): Job {
        return viewModelScope.launch {
            if (showVehicleChooserIfNecessary(ioDispatcher)) {
                sendShowVehicleChooser()
            }
        }
    }
    private suspend fun showVehicleChooserIfNecessary(dispatcher: CoroutineDispatcher): Boolean = withContext(dispatcher) {
        // Display the vehicle chooser if the user is coming from the no parking dialogue
        if (isFromNoParkingDialog()) {
            // The flag is cleared so a return from the no-parking dialog opens the chooser only
            // once.
            _isFromNoParkingDialog = false
            return@withContext true
        }

        // Nothing to do if we are permitting
        if (parkingPurchaseMode == ParkingPurchaseModeEnum.Permit) return@withContext false

        // Nothing to choose for a location that isn't plate based
        if (selectedLocation?.isPlateBased() == false) return@withContext false

        userAccountService.getLoggedInUserAccount(ioDispatcher)?.let { userAccount ->
            var alwaysHideVehicleChooser =
                userDefaultsRepository.getAlwaysHideVehicleSelection(userAccount.component1())
            var vehicleToSelect: Vehicle? = _selectedVehicle
            // The user must pick when the chooser isn't hidden, there is more than one vehicle,
            // and this is not an extend or renew flow.
            if (!alwaysHideVehicleChooser &&
                vehicleList.size > 1 &&
                !isExtendOrRenewFlow()
            ) return@withContext true
            // With no vehicles at all, the chooser is shown so one can be added or picked.
            if (vehicleToSelect == null) {
                if (vehicleList.isNotEmpty())
                    // Otherwise the first vehicle is chosen automatically.
                    vehicleToSelect = vehicleList[0]
                else return@withContext true
            }

            // Eligibility type of the first rate option
            val eligibilityTypeId: String = rateOptions.firstOrNull()?.eligibilityType ?: ""

            // Update the user defaults with these
            viewModelScope.launch {
                // Saving runs in a separate coroutine, so this function returns before the
                // defaults are written.
                selectVehicle(vehicleToSelect, eligibilityTypeId)
            }
            // Set right away so later reads see the chosen vehicle without waiting for the save.
            _selectedVehicle = vehicleToSelect
            return@withContext false
        } ?: run {
            // No logged-in user account
            return@withContext false
        }
    }

}

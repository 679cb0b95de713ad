package com.quavivia.paybyphoneparking.app.ui.features.choose_duration.viewmodel

import androidx.lifecycle.ViewModel
import com.quavivia.parking.appservices.database.entities.core.Location
import com.quavivia.parking.appservices.database.entities.core.RateOption
import com.quavivia.parking.appservices.database.entities.core.Vehicle
import com.quavivia.parking.appservices.database.entities.core.expiryForLastSession
import com.quavivia.parking.appservices.enumerations.MaxStayStatusEnum
import com.quavivia.parking.appservices.enumerations.MetricsEventEnum
import com.quavivia.parking.appservices.enumerations.RestrictionEventEnum
import com.quavivia.parking.appservices.services.IAnalyticsService
import com.quavivia.paybyphoneparking.app.ui.utilities.AnalyticsUtils
import java.util.Date
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class ChooseDurationViewModel constructor(
    val analyticsService: IAnalyticsService,
    val ioDispatcher: CoroutineDispatcher
): ViewModel() {
    var _selectedRateOption: RateOption? = null

    /**
     * Reading this before a refresh path has assigned it throws
     * UninitializedPropertyAccessException, so any read must come after a refresh has run.
     */
    lateinit var _rateOptions: List<RateOption>

    var _selectedLocation: Location? = null

    var _selectedVehicle: Vehicle? = null

    private var _startTime: Date? = null
    private var _maxStayEndTime: Date? = null
    private var _selectedTab: Int = 0
    private var _licencePlate: String = ""
    private var _otherLicensePlate: String = ""
    private var _otherStartTime: Date? = null


    private suspend fun refreshRateOptionsForExtend() {
        withContext(ioDispatcher) {
            selectedLocation?.let { location ->
                val session = getWorkingParkingSession()
                val options = getRateOptionsFromExistingSession(session, location)
                if (options.isEmpty()) {
                    _rateOptions = emptyList()
                    _selectedRateOption = null
                    onShowCannotExtendAtThisTime()
                    // An empty list ends the refresh here, so the eligibility match, time units
                    // and start time below are left unchanged.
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
                        // Returning skips the eligibility match, the time-unit update and the
                        // start-time update.
                        return@withContext
                    } else if ((acceptedTimeUnits().size == 1) && (acceptedTimeUnits().first().isEmpty())) {
                        // This does not return, so the refresh goes on with the same option after
                        // the message.
                        onShowCannotExtendAtThisTime()
                    }
                    // store valid max stay period
                    if (maxStayInfo.maxStayStatus == MaxStayStatusEnum.MaxStayStatus_ParkingAllowed) {
                        // The end time is kept only when parking is allowed; otherwise the earlier
                        // value stays.
                        _maxStayEndTime = maxStayEndTime
                    }
                }

            }

            // pick the rate option matching the selected eligibility, if any
            if (getSelectedEligibilityKey() != null)
                // find returns null when no option matches both the type and the name, which the
                // check below handles.
                _selectedRateOption = rateOptions.find {
                    it.eligibilityType == getSelectedEligibilityKey()?.eligibilityType &&
                            it.eligibilityName == getSelectedEligibilityKey()?.eligibilityName
                }

            // If we still don't have a rate option at this point,
            // select the 1st rate-option from the rateOptions list
            if (_selectedRateOption == null) {
                // This falls back to the first option when the eligibility match found nothing.
                _selectedRateOption = _rateOptions.first()
            }

            updateTimeUnitsListAfterRateOptionSelected()

            val session = getWorkingParkingSession()
            // An extension starts when the last session expires; with no working session there is
            // no fixed start.
            _startTime = if (session != null) {
                expiryForLastSession(session)
            } else {
                null
            }
        }
    }

    internal suspend fun refreshRateOptions(vehicle: Vehicle) {
        withContext(ioDispatcher) {
            refreshRateOptionsBody(vehicle)
        }
    }

    private suspend fun refreshRateOptionsForPermitParking() {
        withContext(ioDispatcher) {
            // Each tab has its own plate: the duration tab uses the main plate and the expiry tab
            // uses the other one. Any other tab sends an empty plate.
            val liscencePlateNumber =
                when (_selectedTab) {
                    FragmentTabNamesByPosition.DURATION_TAB.position -> _licencePlate
                    FragmentTabNamesByPosition.EXPIRY_TAB.position -> _otherLicensePlate
                    else -> ""
                }
            val options = getRateOptions( _selectedLocation, liscencePlateNumber)
            if (options.isNotEmpty()) {
                setVehicleEligibleViewState()

                // Only the first option's status decides this. Returning before the assignments
                // keeps the previous options and selection.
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

    /**
     * The body runs on the caller's dispatcher, but the analytics calls still use ioDispatcher.
     */
    internal suspend fun refreshRateOptionsForStartTime(startDate: Date, dispatcher: CoroutineDispatcher) {
        withContext(dispatcher) {
            // Repeat calls with an equal Date do nothing. The date is stored before loading, so a
            // failed load is not retried for the same date.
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

}

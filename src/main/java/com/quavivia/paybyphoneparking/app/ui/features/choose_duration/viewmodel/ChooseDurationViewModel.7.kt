package com.quavivia.paybyphoneparking.app.ui.features.choose_duration.viewmodel

import androidx.lifecycle.ViewModel
import com.quavivia.parking.appservices.database.entities.core.Location
import com.quavivia.parking.appservices.database.entities.core.RateOption
import com.quavivia.parking.appservices.database.entities.core.expiryForLastSessionSuspending
import com.quavivia.parking.appservices.database.entities.core.getMaxStayTextSuspending
import com.quavivia.parking.appservices.database.entities.core.getParkingNotAllowedRestrictionPeriodSuspending
import java.util.Date
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.withContext

class ChooseDurationViewModel(val ioDispatcher: CoroutineDispatcher) : ViewModel() {

    // ---------------------------------------------------------------------------------------------
    // private lists, scope, vars, vals ...
    // ---------------------------------------------------------------------------------------------

    private val _uiStateFlow = MutableSharedFlow<ChooseDurationUIStates>()

    private var _otherStartTime: Date? = null
    private var _otherEndTime: Date? = null
    /**
     * This is internal, so other code in the module can change it; it starts at 0.0 until set.
     */
    internal var _parkingDurationTimeQuantity: Double = 0.0

    private var _licencePlate : String = ""
    private var _otherLicensePlate : String = ""

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, so every
     * state send needs the account id set first.
     */
    private lateinit var userAccountId : String

    private var _selectedRateOption: RateOption? = null

    /**
     * Max stay and no-parking periods come from _selectedRateOption, not from rateOption; while it
     * is null they are sent as empty text and an empty list.
     */
    private suspend fun sendUpdateUIState(location: Location, rateOption: RateOption){
        withContext(ioDispatcher) {
            // The shared flow has no replay or buffer, so this emit suspends until every current
            // collector takes the state; with no collector the state is dropped, not kept for a
            // later one.
            _uiStateFlow.emit(ChooseDurationUIStates.UIState(
                userAccountId = userAccountId,
                selectedTab = selectedTab,
                startTime = startTime,
                endTime = endTime,
                otherStartTime = _otherStartTime,
                otherEndTime = _otherEndTime,
                parkingDurationTimeQuantity = _parkingDurationTimeQuantity,
                otherParkingDurationTimeQuantity = _otherParkingDurationTimeQuantity,
                isExtendOrRenewFlow = isExtendOrRenewFlow,
                parkingPurchaseMode = parkingPurchaseMode,
                isPremierBays = isPremierBays,
                isParkUntilEnabled = isParkUntilEnabled(),
                isTimeStepsAvailable = isTimeStepsAvailable,
                isWorkingParkingSessionRenewableNow = isWorkingParkingSessionRenewableNow(),
                location = location,
                selectedVehicle = selectedVehicle,
                isVehicleEligible = isVehicleEligible,
                rateOptions = rateOptions,
                rateOption = rateOption,
                isFutureParkingSession = isFutureParkingSession(),
                isRenewAllowedFutureParkingSession = isRenewAllowedFutureParkingSession(rateOption),
                selectedEligibilityKey = selectedEligibilityKey,
                expiryDate = getWorkingParkingSession()?.expiryForLastSessionSuspending(ioDispatcher),
                isFPSEnabled = isFPSEnabled(),
                zoneName =  zoneNameFromRateOptions( rateOptions ) ?: "",
                licencePlate = _licencePlate,
                otherLicensePlate = _otherLicensePlate,
                maxStay = _selectedRateOption?.getMaxStayTextSuspending(ioDispatcher) ?: "",
                parkingNotAllowed = _selectedRateOption?.getParkingNotAllowedRestrictionPeriodSuspending(ioDispatcher) ?: emptyList(),
                selectedLocation = selectedLocation
            ))
        }
    }
}

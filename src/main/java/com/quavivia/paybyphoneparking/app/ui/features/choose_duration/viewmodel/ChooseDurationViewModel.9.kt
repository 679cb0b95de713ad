package com.quavivia.paybyphoneparking.app.ui.features.choose_duration.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quavivia.parking.appservices.database.entities.core.Location
import com.quavivia.parking.appservices.database.entities.core.ParkingSession
import com.quavivia.parking.appservices.database.entities.core.RateOption
import com.quavivia.parking.appservices.database.entities.core.Vehicle
import com.quavivia.parking.appservices.database.entities.core.expiryForLastSession
import com.quavivia.parking.appservices.database.entities.core.getLocation
import com.quavivia.parking.appservices.database.entities.core.getVehicle
import com.quavivia.parking.appservices.enumerations.MetricsEventEnum
import com.quavivia.parking.appservices.exceptions.QuaviViaException
import com.quavivia.parking.appservices.services.IUserAccountService
import com.quavivia.paybyphoneparking.app.ui.utilities.AnalyticsUtils
import com.quavivia.paybyphoneparking.app.ui.viewmodels.AlreadyParkedViewModel
import java.util.Date
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChooseDurationViewModel(
    val userAccountService: IUserAccountService,
    val ioDispatcher: CoroutineDispatcher
) : ViewModel() {
//region Member Data
    private var _parkingSessionIdToExtend = ""
    /**
     * Holds the running already-parked collection so it can be cancelled before a new one starts.
     */
    private var alreadyParkedCollectJob: Job? = null

    private var _isLicensePlateInputValid = false
    private var _isExtendOrRenewFlow = false
    internal var _selectedLocation: Location? = null
    internal var _selectedVehicle: Vehicle? = null
    private var _licencePlate = ""
    private var _isOtherLicensePlateInputValid = false
    private var _otherLicensePlate = ""
    private var _otherStartTime: Date? = null
    internal var _selectedRateOption: RateOption? = null
//endregion

    fun onRateOptionSelected(rateOption: RateOption) = viewModelScope.launch(ioDispatcher) {
        // Controls stay disabled and progress shows while the rate option is processed. They are
        // re-enabled below whether or not the option changed.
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

    fun onLicensePlateChanged(licensePlate: String, isValid: Boolean) {
        _licencePlate = licensePlate
        _isLicensePlateInputValid = isValid

        updateInputsState()
    }

    fun onOtherLicensePlateChanged(licensePlate: String, isValid: Boolean) {
        _otherLicensePlate = licensePlate
        _isOtherLicensePlateInputValid = isValid

        updateInputsState()
    }

    fun onVehicleSelectionDismissed() {
        // Dismissing the chooser without a vehicle selected opens it again, so the flow cannot
        // continue without one.
        if (selectedVehicle == null){
            sendShowVehicleChooser()
        }
    }

    fun onGetRateOptionsFailed(exception: QuaviViaException?) {
        sendGetRateOptionsFailed(exception)
    }

    internal fun onShowParkingNotAllowed(selectedRateOption: RateOption, selectedVehicle: Vehicle, userAlreadyParked: Boolean) {
        sendShowParkingNotAllowed(selectedRateOption, selectedVehicle, userAlreadyParked)

        AnalyticsUtils.sendRestrictionEvent(selectedRateOption, userAlreadyParked)

    }

    fun collectFromAlreadyParkedViewModel(vm: AlreadyParkedViewModel) {
        this.collectAlreadyParkingState(vm)
    }

    private fun collectAlreadyParkingState(alreadyParkedViewModel: AlreadyParkedViewModel){
        // Cancel any earlier collection first, so only one already-parked collection runs at a
        // time, and a later call replaces it instead of adding a second.
        alreadyParkedCollectJob?.cancel()
        alreadyParkedCollectJob = viewModelScope.launch {
            alreadyParkedViewModel.runAlreadyParkingCollection(this@ChooseDurationViewModel)
        }
    }

    internal fun onAlreadyParkedExtendConfirmed(selectedParkingSession: ParkingSession) {
        viewModelScope.launch(ioDispatcher) {

            sendEnableAllControls()
            sendAlreadyParkedDismissed()

            val parkingSessionId = selectedParkingSession.parkingSessionId
            val loggedInUser = userAccountService.getLoggedInUserAccount(ioDispatcher)

            // With no logged-in user, or no active session with this id, nothing changes and the
            // extend flow is not entered.
            loggedInUser?.activeParkingSessionForId(parkingSessionId)?.let { activeSession ->
                _selectedLocation = activeSession.getLocation()
                _selectedVehicle = activeSession.getVehicle()
                analyticsService.sendAnalytics(MetricsEventEnum.MetricsEvent_ExtendFlow_Initiated_From_AlreadyParked)

                // Both flags are set before completeInitForExtendOrRenew runs.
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

    private suspend fun onShowParkUntilModal() = viewModelScope.launch(ioDispatcher) {
        // With no start time, no modal is shown. Otherwise it is shown on the main thread.
        _otherStartTime?.let { startTime ->
            withContext(Dispatchers.Main) {
                showParkUntilOnMain(startTime)
            }
        }
    }

    private fun onShowPermitStartTimeModal() : Job {
        // If no start time has been chosen yet, the picker starts at the current time.
        val startDate = _otherStartTime ?: Date()
        return sendShowPermitStartTimeSelection(startDate, null)
    }

    fun onPermitStartTimeClicked(): Job {
        return onShowPermitStartTimeModal()
    }

    fun onEndTimeClicked(): Job  {
        return viewModelScope.launch {
            // This suspends until _otherStartTime is set, so the modal below reads the updated
            // value.
            onEndTimeClicked(ioDispatcher)
            onShowParkUntilModal()
        }
    }

    private suspend fun onEndTimeClicked(dispatcher: CoroutineDispatcher) = withContext(dispatcher) {
        // The start time defaults to the rate option's responseTime.
        _otherStartTime = selectedRateOption?.responseTime

        if (isExtendOrRenewFlow) {
            // In extend or renew, the last session's expiry overrides it. If there is no working
            // session this becomes null, and the park-until modal is not shown.
            _otherStartTime = getWorkingParkingSession()?.expiryForLastSession()
        }
    }
}

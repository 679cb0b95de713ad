package com.quavivia.paybyphoneparking.app.ui.features.choose_duration.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quavivia.parking.appservices.database.entities.core.Vehicle
import com.quavivia.parking.appservices.database.entities.core.expiryForLastSession
import com.quavivia.parking.appservices.enumerations.DurationEnteredSourceEnum
import com.quavivia.parking.appservices.enumerations.TimeUnitEnum
import com.quavivia.parking.appservices.exceptions.QuaviViaException
import com.quavivia.parking.appservices.extensions.toDoubleOrZero
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Date

class ChooseDurationViewModel(
    val ioDispatcher: CoroutineDispatcher
) : ViewModel() {

    // region Data Variables

    private var _timeUnitsList: List<TimeUnitEnum> = emptyList()
    private var _otherStartTime: Date? = null
    private var _otherEndTime: Date? = null
    private var _parkingDurationTimeQuantity: Double = 0.0
    private lateinit var _parkingDurationTimeUnits: TimeUnitEnum

    // endregion

    // region UI Interaction Functions

    /**
     * The user taps on the Max Stay button.
     *
     * @param maxStayEndTime - the Date that represents the max stay end time.
     */
    fun onMaxStayButtonClicked(maxStayEndTime: Date) =
        viewModelScope.launch(ioDispatcher) {
            // Controls stay disabled and the progress indicator stays visible until the quote call
            // returns.
            sendDisableAllControls()
            sendShowProgressIndicator()

            onMaxStayButtonClicked(maxStayEndTime, ioDispatcher)

            sendEnableAllControls()
            sendHideProgressIndicator()
        }

    private suspend fun onMaxStayButtonClicked(maxStayEndTime: Date, dispatcher: CoroutineDispatcher) =
        withContext(dispatcher) {
            _otherEndTime = maxStayEndTime
            // The default start is the selected rate option's response time.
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

    fun onAddVehicleResult(vehicle: Vehicle?, exception: QuaviViaException?) {
        // A reported exception takes precedence over any vehicle passed with it. When both are
        // null, nothing happens.
        if (exception != null) {
            sendAddVehicleFailed(exception)
            return
        }

        vehicle?.let { newVehicle ->
            afterVehicleAdded(newVehicle)

            // The list is refreshed before the vehicle is selected, so the selection can be
            // matched against a list that already holds the new vehicle.
            viewModelScope.launch(ioDispatcher) {
                refreshVehicleList()
                onVehicleChanged(newVehicle)
            }
        }
    }

    fun onDurationTimeQuantityChange(quantity: String) {
        val numericValue: Double = quantity.toDoubleOrZero()

        // An unchanged value skips the input-state refresh, so repeated identical text events do
        // no extra work.
        if (_parkingDurationTimeQuantity != numericValue) {
            _parkingDurationTimeQuantity = numericValue
            updateInputsState()
        }
    }

    fun onDurationTimeQuantityAndUnitChange(quantity: Int, timeUnit: TimeUnitEnum) =
        viewModelScope.launch(ioDispatcher) {
            durationTimeQuantityAndUnitChange(quantity, timeUnit)
        }

    fun onDurationTimeUnitChange(index: Int) =
        viewModelScope.launch(ioDispatcher) {
            // An empty list or an index past the end is ignored.
            if (_timeUnitsList.isEmpty() || index >= _timeUnitsList.size) {
                return@launch
            }

            val selectedUnit: TimeUnitEnum = _timeUnitsList[index]

            // The units must already be set before this runs, because reading the lateinit
            // property before its first assignment throws.
            if (_parkingDurationTimeUnits == selectedUnit) {
                return@launch
            }

            sendDisableAllControls()
            sendShowProgressIndicator()

            // Assigned before the UI and input states are rebuilt, because both read the newly
            // selected unit.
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

    private suspend fun onOtherStartTimeChanged(startTime: Date, dispatcher: CoroutineDispatcher) {
        withContext(dispatcher) {
            updateOtherStartTime(startTime, dispatcher)
        }
    }

    fun onOtherEndTimeChanged(endTime: Date) =
        viewModelScope.launch(ioDispatcher) {
            onOtherEndTimeChanged(endTime, ioDispatcher)
        }
}

package com.quavivia.paybyphoneparking.app.ui.features.choose_duration.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quavivia.parking.appservices.database.entities.core.Location
import com.quavivia.parking.appservices.database.entities.core.ParkingSession
import com.quavivia.parking.appservices.database.entities.core.RateOption
import com.quavivia.parking.appservices.database.entities.core.Vehicle
import com.quavivia.paybyphoneparking.app.ui.features.parking.payment.ParkingPaymentResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Holds screen states and modal states as separate flows, so a modal can show without replacing
 * the primary state.
 */
class ChooseDurationViewModel : ViewModel() {

    /* ------------------------------------
        properties
    ------------------------------------ */

    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * With replay = 10, a collector that subscribes later, for example after the view is
     * recreated, receives up to the last ten states, including navigation states.
     */
    private val _primaryStateFlow = MutableSharedFlow<ChooseDurationStates>(replay = 10)

    /**
     * Replays up to ten modal states to new collectors, on the same terms as the primary flow.
     */
    private val _modalStateFlow = MutableSharedFlow<ChooseDurationModalStates>(replay = 10)

    /**
     * A StateFlow keeps only the latest value and skips a repeat of the same value.
     */
    private val _isAddVehicleFragmentActiveStateFlow = MutableStateFlow(false)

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
        // Each send runs in its own coroutine, so two sends made back to back are not guaranteed
        // to arrive in call order.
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
        viewModelScope.launch(ioDispatcher) {
            // Emitted before resetReplayCaches() runs, inside the same coroutine, so the two steps
            // always happen in this order.
            _primaryStateFlow.emit(ChooseDurationStates.AwaitingParkingPayment)
            resetReplayCaches()
        }
    }

    /**
     * There is no awaiting state for the photo screen; only the caches are reset.
     */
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
        viewModelScope.launch(ioDispatcher) {
            // The error decides what to send, using this view model as its target.
            result.handleParkingPaymentResult(
                this@ChooseDurationViewModel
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
        // tryEmit on a MutableStateFlow never fails or suspends, so no coroutine is needed here.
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
        vehicle: Vehicle,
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

}

package com.quavivia.paybyphoneparking.app.ui.features.choose_duration.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quavivia.parking.appservices.database.entities.core.RateOption
import com.quavivia.parking.appservices.database.entities.core.Vehicle
import com.quavivia.parking.appservices.enumerations.AddVehicleCalledFromEnum
import com.quavivia.parking.appservices.enumerations.DurationEnteredSourceEnum
import com.quavivia.parking.appservices.exceptions.QuaviViaException
import com.quavivia.parking.appservices.utilities.ParkingDuration
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * View model behind the choose-duration screen. Sends one-off UI state, modal state and
 * keyboard events through the view model scope.
 */
class ChooseDurationViewModel(
    private val ioDispatcher: CoroutineDispatcher
) : ViewModel() {
    private var _selectedVehicle: Vehicle? = null

    /**
     * With no replay, events emitted while nothing collects are lost. With a collector, the 20
     * extra slots and DROP_OLDEST mean emit never suspends, and a burst past 20 unread events
     * drops the oldest.
     */
    private val _uiStateFlow: MutableSharedFlow<ChooseDurationUIStates> =
        MutableSharedFlow(extraBufferCapacity = 20, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /**
     * Buffered the same way as UI states, so tryEmit on this flow always succeeds.
     */
    private val _modalStateFlow: MutableSharedFlow<ChooseDurationModalStates> =
        MutableSharedFlow(extraBufferCapacity = 20, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    private val _keyboardStateFlow: MutableSharedFlow<KeyboardStates> =
        MutableSharedFlow(extraBufferCapacity = 20, onBufferOverflow = BufferOverflow.DROP_OLDEST)


    /**************************** Send State Events  ****************************/
    private fun sendHideKeyboard(): Job = viewModelScope.launch(ioDispatcher) {
        _keyboardStateFlow.emit(KeyboardStates.Hidden)
    }

    private fun sendEnableAllControls(): Job = viewModelScope.launch(ioDispatcher) {
        // This check runs inside the launched coroutine on ioDispatcher, so it reads the selection
        // when the job runs, not when it was requested.
        val isMoreThanEffectiveMaxStay = isCurrentSelectionMoreThanEffectiveMaxStay()
        _uiStateFlow.emit(ChooseDurationUIStates.EnableAllControlsState(allInputsAreValid(isMoreThanEffectiveMaxStay)))
    }

    private fun sendDisableAllControls(): Job = viewModelScope.launch(ioDispatcher) {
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

    /**
     * The selected vehicle may still be null here and is sent unchanged.
     */
    private fun sendSelectVehicle(): Job = viewModelScope.launch(ioDispatcher) {
        _uiStateFlow.emit(
            ChooseDurationUIStates.SelectVehicle(
                _selectedVehicle,
                isExtendOrRenewFlow(),
                getParkingPurchaseMode()
            )
        )
    }

    /**
     * Launched without ioDispatcher, so the emit runs on the view model scope's default
     * dispatcher.
     */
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

    /**
     * tryEmit is enough because DROP_OLDEST never rejects a value, so this emits synchronously
     * without launching a coroutine.
     */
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
}

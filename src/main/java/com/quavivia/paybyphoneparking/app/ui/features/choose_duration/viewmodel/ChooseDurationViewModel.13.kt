package com.quavivia.paybyphoneparking.app.ui.features.choose_duration.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quavivia.parking.appservices.database.entities.core.ParkingSession
import com.quavivia.parking.appservices.exceptions.QuaviViaException
import java.util.Date
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow

// Helpers that send one-off modal state events and progress indicator updates to the flow.
class ChooseDurationViewModel(
    private val ioDispatcher: CoroutineDispatcher
) : ViewModel() {
    /**
     * No replay and no buffer, so emit suspends until every current collector takes the event. An
     * event sent while nothing collects is dropped, not kept for a later subscriber.
     */
    private val _modalStateFlow = MutableSharedFlow<ChooseDurationModalStates>()

    /**
     * Each sender launches its own viewModelScope coroutine, so events from separate calls arrive
     * in no guaranteed order. Pending sends are cancelled when the ViewModel is cleared.
     */
    private fun sendShowPermitStartTimeSelection(
        startDate : Date,
        maxStayEndTime : Date) =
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

    /**
     * Unlike the other senders, this returns Unit, so callers get no Job to join or cancel.
     */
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

    fun sendAlreadyParked(parkingSession: ParkingSession) =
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

    private fun sendGetRateOptionsFailed(exception: QuaviViaException) =
        viewModelScope.launch(ioDispatcher) {
            _modalStateFlow.emit(
                ChooseDurationModalStates.GetRateOptionsFailed(
                    exception
                )
            )
        }

    private fun sendGetRateOptionsForExtensionFailed(exception: QuaviViaException) =
        viewModelScope.launch(ioDispatcher) {
            _modalStateFlow.emit(
                ChooseDurationModalStates.GetRateOptionsForExtensionFailed(
                    exception
                )
            )
        }

    /**
     * Runs in the caller's coroutine and suspends it until collectors receive the event, so show
     * and hide stay in order with the caller's own work.
     */
    suspend fun sendShowProgressIndicator() =
        withContext(ioDispatcher) {
            _modalStateFlow.emit(ChooseDurationModalStates.ShowProgressIndicator)
        }

    suspend fun sendHideProgressIndicator() =
        withContext(ioDispatcher) {
            _modalStateFlow.emit(ChooseDurationModalStates.HideProgressIndicator)
        }

}

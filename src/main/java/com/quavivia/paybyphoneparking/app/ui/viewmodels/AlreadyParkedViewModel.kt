/*
 * setParkingSession stores the session first, and the modal's answers then go out through uiState.
 * A StateFlow drops a value equal to its current one, so reset to Idle is needed before the same
 * answer can be seen a second time.
 */
package com.quavivia.paybyphoneparking.app.ui.viewmodels

import androidx.lifecycle.ViewModel
import com.quavivia.parking.appservices.database.entities.core.ParkingSession
import com.quavivia.paybyphoneparking.app.ui.features.choose_duration.viewmodel.ChooseDurationViewModel
import com.quavivia.paybyphoneparking.app.ui.features.choose_duration.viewmodel.collectAlreadyParkingState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** The already parked modal: the session the vehicle is parked in, and the user's answer to extend it or not. */
class AlreadyParkedViewModel : ViewModel() {

    sealed class UiState {
        data object Idle : UiState()
        data object AlreadyParkedExtendCancelled : UiState()
        data class AlreadyParkedExtendConfirmed(val parkingSession: ParkingSession) : UiState()
    }

    private val _uiState = MutableStateFlow<UiState>(UiState.Idle)
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    var parkingSession: ParkingSession? = null
        private set

    fun setParkingSession(parkingSession: ParkingSession?) {
        this.parkingSession = parkingSession
    }

    /**
     * With no session stored, the confirmation is ignored and the state stays as it was.
     */
    fun onExtendConfirmed() {
        parkingSession?.let { _uiState.value = UiState.AlreadyParkedExtendConfirmed(it) }
    }

    fun onExtendCancelled() {
        _uiState.value = UiState.AlreadyParkedExtendCancelled
    }

    fun reset() {
        _uiState.value = UiState.Idle
    }

    /**
     * Suspends while collectAlreadyParkingState runs with this view model and the given duration
     * view model.
     */
    suspend fun runAlreadyParkingCollection(viewModel: ChooseDurationViewModel) =
        collectAlreadyParkingState(this, viewModel)
}

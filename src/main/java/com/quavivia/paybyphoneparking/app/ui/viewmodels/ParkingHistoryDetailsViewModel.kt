/*
 * Looks up the location of one parking history entry on an injected dispatcher and publishes the
 * result through a state flow that starts at Init. fetchLocationInfo launches in the ViewModel
 * scope and emits Success, Timeout or Error, and each of these carries the entry back so the
 * screen keeps it whatever the outcome.
 */
package com.quavivia.paybyphoneparking.app.ui.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.quavivia.parking.appservices.database.entities.core.Location
import com.quavivia.parking.appservices.database.entities.core.ParkingSessionHistory
import com.quavivia.parking.appservices.services.IParkingService

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

class ParkingHistoryDetailsViewModel(
    private val parkingService: IParkingService,
    private val ioDispatcher: CoroutineDispatcher,
) : ViewModel() {

    sealed interface UiState {
        data object Init : UiState
        data class Success(
            val parkingSessionHistory: ParkingSessionHistory,
            val location: Location?,
        ) : UiState

        data class Timeout(
            val parkingSessionHistory: ParkingSessionHistory,
            val exception: TimeoutCancellationException,
        ) : UiState

        data class Error(
            val parkingSessionHistory: ParkingSessionHistory,
            val exception: Exception,
        ) : UiState
    }

    private val _uiState: MutableStateFlow<UiState> = MutableStateFlow(UiState.Init)
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    fun fetchLocationInfo(parkingSessionHistory: ParkingSessionHistory?) {
        // A null entry is ignored, and the state stays as it was.
        if (parkingSessionHistory == null) return
        viewModelScope.launch(ioDispatcher) {
            try {
                // The limit is 10000 ms; when it expires, withTimeout throws
                // TimeoutCancellationException, which is caught below.
                withTimeout(10000) {
                    // A null stall is passed as an empty string.
                    val location = this@ParkingHistoryDetailsViewModel.parkingService.getLocationById(
                        locationId = parkingSessionHistory.locationId,
                        stall = parkingSessionHistory.stall ?: ""
                    )
                    _uiState.emit(UiState.Success(parkingSessionHistory, location))
                }
            } catch (exception: Exception) {
                // Rethrows if this coroutine itself was cancelled, for example when the ViewModel
                // is cleared, so that cancellation is not reported as an Error. A withTimeout
                // expiry leaves the outer coroutine active, so it reaches the Timeout branch.
                ensureActive()
                when (exception) {
                    is TimeoutCancellationException -> _uiState.emit(
                        UiState.Timeout(parkingSessionHistory, exception)
                    )
                    else -> _uiState.emit(UiState.Error(parkingSessionHistory, exception))
                }
            }
        }
    }
}

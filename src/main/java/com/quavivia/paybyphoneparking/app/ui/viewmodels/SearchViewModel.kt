/*
 * Looks up a location by its trimmed number and optional stall, and reports the result through a
 * StateFlow exposed as LiveData. searchLocation rejects a blank number at once. Otherwise it sets
 * Loading, runs the lookup on ioDispatcher, and on a hit stores the location on the intended
 * parking session before reporting Found. A null result and a LocationNotFound failure both become
 * NotFound with the trimmed number; any other failure becomes Error with the converted exception.
 */
package com.quavivia.paybyphoneparking.app.ui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.quavivia.parking.appservices.database.entities.core.Location
import com.quavivia.parking.appservices.extensions.toQuaviViaException
import com.quavivia.parking.appservices.services.IParkingService
import com.quavivia.parking.appservices.services.IUserAccountService
import com.quavivia.parking.appservices.services.location.ILocationService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Looks a location up by the number posted on the sign (and the stall, where the location is
 * stall based). A location found becomes the location of the intended parking session.
 */
class SearchViewModel(
    private val parkingService: IParkingService,
    private val userAccountService: IUserAccountService,
    private val locationService: ILocationService,
    private val ioDispatcher: CoroutineDispatcher
) : ViewModel() {

    companion object {
        private const val LOCATION_NOT_FOUND = "LocationNotFound"
    }

    private val _uiState = MutableStateFlow<UiState>(UiState.Idle)
    val uiState: LiveData<UiState> = _uiState.asLiveData()
    /**
     * Reads the StateFlow directly, so it is current even when the LiveData has no active
     * observer.
     */
    val currentState: UiState get() = _uiState.value

    fun searchLocation(locationNumber: String, stall: String? = null) {
        // Trimming first means "  " counts as empty, and " 123 " searches for and reports "123".
        val number = locationNumber.trim()
        if (number.isEmpty()) {
            _uiState.value = UiState.EmptyLocationNumber
            return
        }
        viewModelScope.launch {
            _uiState.value = UiState.Loading
            _uiState.value = try {
                withContext(ioDispatcher) {
                    val location = parkingService.getLocationById(number, stall)
                    if (location == null) {
                        UiState.NotFound(number)
                    } else {
                        // Stored before Found is set, so an observer reacting to Found sees the
                        // session already updated.
                        parkingService.createOrUpdateIntendedParkingSessionForLocation(location)
                        UiState.Found(location)
                    }
                }
            } catch (exception: Exception) {
                // The inventory answers an unknown number with a LocationNotFound failure.
                val error = exception.toQuaviViaException()
                // Either field may carry the code: an errorCode of "LocationNotFound", or a
                // failureReason that contains it, both give NotFound(number).
                if (error.errorCode == LOCATION_NOT_FOUND || error.failureReason.contains(LOCATION_NOT_FOUND)) UiState.NotFound(number)
                else UiState.Error(error)
            }
        }
    }

    sealed class UiState {
        object Idle : UiState()
        object Loading : UiState()
        object EmptyLocationNumber : UiState()
        data class Found(val location: Location) : UiState()
        data class NotFound(val locationNumber: String) : UiState()
        data class Error(val exception: Exception) : UiState()
    }
}

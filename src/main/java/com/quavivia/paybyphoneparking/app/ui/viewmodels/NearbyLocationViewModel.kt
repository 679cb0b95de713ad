package com.quavivia.paybyphoneparking.app.ui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.quavivia.parking.appservices.database.entities.core.Location
import com.quavivia.parking.appservices.extensions.toQuaviViaException
import com.quavivia.parking.appservices.model.geoedge.DistanceQueries
import com.quavivia.parking.appservices.services.IParkingService
import com.quavivia.parking.appservices.services.IUserAccountService
import com.quavivia.parking.appservices.services.geolocation.IGeoLocationsService
import com.quavivia.parking.appservices.services.location.ILocationService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The parking locations around the user's current position, nearest first, for the nearby list
 * and the map. Choosing one makes it the location of the intended parking session.
 */
class NearbyLocationViewModel(
    private val geoLocationsService: IGeoLocationsService,
    private val parkingService: IParkingService,
    private val userAccountService: IUserAccountService,
    private val locationService: ILocationService
) : ViewModel() {

    companion object {
        private const val DEFAULT_ACCURACY_METERS = 100
    }

    private val _uiState = MutableStateFlow<UiState>(UiState.Idle)
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    /** Without a known position there is nothing to search around: the state says so. */
    fun loadNearbyLocations() {
        val current = locationService.currentLocationDTO
        if (current == null) {
            _uiState.value = UiState.NoCurrentLocation
            return
        }
        val accuracy = current.accuracyMeters?.toInt() ?: DEFAULT_ACCURACY_METERS
        viewModelScope.launch {
            _uiState.value = UiState.Loading
            _uiState.value = try {
                UiState.Complete(
                    geoLocationsService.getNearbyLocationsBy(DistanceQueries(current.latitude, current.longitude, accuracy))
                )
            } catch (exception: Exception) {
                UiState.Error(exception.toQuaviViaException())
            }
        }
    }

    /** Stores the chosen location on the user's intended parking session. */
    fun chooseLocation(location: Location) {
        parkingService.createOrUpdateIntendedParkingSessionForLocation(location)
    }

    sealed class UiState {
        object Idle : UiState()
        object Loading : UiState()
        object NoCurrentLocation : UiState()
        data class Complete(val locations: List<Location>) : UiState()
        data class Error(val exception: Exception) : UiState()
    }
}

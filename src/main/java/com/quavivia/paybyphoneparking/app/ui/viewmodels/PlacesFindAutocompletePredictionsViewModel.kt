/*
 * Fetches Places autocomplete predictions for a query and publishes the progress and outcome as UI
 * states. getAutocompletePredictions runs on the IO dispatcher and emits Loading. It then waits on
 * a suspending wrapper around the Places task and emits either Complete, with predictions sorted
 * by distance, or Error. The wrapper biases the request toward the given bounds. When the user has
 * agreed to location use and a current location is known, it also sets that location as the
 * origin. State is held in a MutableStateFlow and exposed to observers as LiveData.
 */
package com.quavivia.paybyphoneparking.app.ui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.RectangularBounds
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.PlacesClient
import com.quavivia.parking.appservices.extensions.toQuaviViaException
import com.quavivia.parking.appservices.repositories.getUserConfirmedToUseLocationService
import com.quavivia.parking.appservices.repositories.IUserDefaultsRepository
import com.quavivia.parking.appservices.services.location.ILocationService

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class PlacesFindAutocompletePredictionsViewModel(
        private val userDefaultsRepository: IUserDefaultsRepository,
        private val currentLocationService: ILocationService
) : ViewModel() {
    /**
     * Starts as Idle, so observers see Idle until the first request emits Loading.
     */
    private val _uiState = MutableStateFlow<UiState>(UiState.Idle)
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    fun getAutocompletePredictions(
            placesClient: PlacesClient,
            bounds: LatLngBounds?,
            vararg params: String
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                _uiState.emit(UiState.Loading)
                // Only the first vararg is used as the query; an empty vararg throws inside the
                // try and ends as an Error state.
                val result = getAutocompletePredictionsFromTask(placesClient, bounds, params[0])
                // Predictions without a known distance are placed last
                _uiState.emit(UiState.Complete(result.sortedBy { it.distanceMeters ?: Int.MAX_VALUE }))
            }
            catch (exception: Exception) {
                // Catches both failures from the Places task and any other exception thrown while
                // building or sending the request.
                _uiState.emit(UiState.Error(exception))
            }
        }
    }

    private suspend fun getAutocompletePredictionsFromTask(
            placesClient: PlacesClient,
            bounds: LatLngBounds?,
            query: String
    ): List<AutocompletePrediction> {
        // Suspends until the task's success listener resumes with the predictions or its failure
        // listener resumes with the converted exception.
        return suspendCancellableCoroutine { continuation ->
            val requestBuilder =
                    FindAutocompletePredictionsRequest
                            .builder()
                            .setQuery(query)

            // A null bounds sends the request without any location bias.
            bounds?.let { requestBuilder.setLocationBias(RectangularBounds.newInstance(it)) }
            // The origin is set only when there is both consent and a known location; without it
            // predictions have no distance and sort after all others.
            if (userDefaultsRepository.getUserConfirmedToUseLocationService()) {
                currentLocationService.currentLocationDTO?.let {
                    requestBuilder.setOrigin(LatLng(it.latitude, it.longitude))
                }
            }

            val findAutocompletePredictionsTask = placesClient.findAutocompletePredictions(requestBuilder.build())

            findAutocompletePredictionsTask.addOnSuccessListener { response ->
                continuation.resume(response.autocompletePredictions)
            }

            findAutocompletePredictionsTask.addOnFailureListener { exception ->
                continuation.resumeWithException(exception.toQuaviViaException())
            }
        }
    }

    sealed class UiState {
        object Idle : UiState()
        object Loading : UiState()
        /**
         * Holds the predictions in ascending distance order, as sorted before emission.
         */
        data class Complete(val results: List<AutocompletePrediction>) : UiState()
        data class Error(val exception: Exception) : UiState()
    }
}

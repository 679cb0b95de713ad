/*
 * Turns one Places autocomplete prediction into a UserLocationSearchDetailsDTO that carries
 * coordinates, and reports progress as a UiState. getLocationSearchDetails runs on the IO
 * dispatcher and emits Loading. It then suspends in getLocationSearchDetailsFromTask, which wraps
 * the callback-based fetchPlace Task, and finally emits Complete with the DTO or Error with the
 * thrown exception. The state starts as Idle and reaches observers as LiveData.
 */
package com.quavivia.paybyphoneparking.app.ui.viewmodels

import android.graphics.Typeface
import android.text.style.StyleSpan
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.google.android.gms.tasks.Task
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import com.google.android.libraries.places.api.net.PlacesClient
import com.quavivia.R
import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.paybyphoneparking.appservices.dto.app.UserLocationSearchDetailsDTO
import com.quavivia.parking.appservices.exceptions.QuaviViaException
import com.quavivia.parking.appservices.extensions.toQuaviViaException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class PlacesFetchPlaceForAutocompletePredictionViewModel : ViewModel() {

    companion object {
        /**
         * One span is shared by every lookup; calling toString on the styled text drops the span,
         * so only plain text reaches the DTO.
         */
        private val STYLE_NORMAL = StyleSpan(Typeface.NORMAL)
    }

    sealed class UiState {
        object Idle : UiState()
        object Loading : UiState()
        data class Complete(val results: UserLocationSearchDetailsDTO?) :
            UiState()
        data class Error(val exception: Exception) : UiState()
    }

    /**
     * As a StateFlow, it skips a value equal to the current one, and asLiveData collects only
     * while the LiveData has active observers.
     */
    private val _uiState = MutableStateFlow<UiState>(UiState.Idle)
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    fun getLocationSearchDetails(placesClient:PlacesClient, vararg params: AutocompletePrediction) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                _uiState.emit(UiState.Loading) // emit the loading state and UI can react to this UI state
                // only the first prediction is looked up
                val inputText = params[0]

                // If no prediction is passed, params[0] throws before this line runs, and the
                // catch emits Error instead of Complete.
                val locationResults = getLocationSearchDetailsFromTask(placesClient, inputText)
                _uiState.emit(UiState.Complete(locationResults)) // emit the complete status and the results to the UI
            } catch (exception: Exception) {
                // propagate the exception to the UI
                _uiState.emit(UiState.Error(exception))
            }
        }
    }

    /**
     * Bridges the Task callbacks into a suspend call: the continuation resumes once, from either
     * the success listener or the failure listener. Cancelling the coroutine does not cancel the
     * fetch request.
     */
    private suspend fun getLocationSearchDetailsFromTask(placesClient: PlacesClient, autocompletePrediction: AutocompletePrediction): UserLocationSearchDetailsDTO =
        suspendCancellableCoroutine<UserLocationSearchDetailsDTO> { cont ->

            val primaryText = autocompletePrediction.getPrimaryText(STYLE_NORMAL).toString()
            val secondaryText = autocompletePrediction.getSecondaryText(STYLE_NORMAL).toString()
            val placeId = autocompletePrediction.placeId
            // Only the ID and LAT_LNG fields are requested; the name texts come from the
            // prediction, not from the fetched place.
            val fetchPlaceRequest =
                FetchPlaceRequest.newInstance(placeId, listOf(Place.Field.ID, Place.Field.LAT_LNG))

            val fetchPlaceTask: Task<FetchPlaceResponse> =
                placesClient.fetchPlace(fetchPlaceRequest)

            fetchPlaceTask.addOnSuccessListener { response ->
                try {
                    val place = response.place
                    val latLng = place.latLng
                    // A place returned without coordinates is treated as a failure: the thrown
                    // QuaviViaException is caught below and resumes the caller with that
                    // exception, which ends up as Error.
                    if (latLng == null) {

                        val exceptionMsg = AndroidClientContext
                            .appContext
                            .getString(R.string.pbp_ExceptionMessageForUnknownErrors)
                        throw QuaviViaException(message = exceptionMsg)
                    }

                    val userLocationSearchDetails = UserLocationSearchDetailsDTO(
                        placeId,
                        primaryText,
                        secondaryText,
                        latLng.latitude,
                        latLng.longitude
                    )
                    // Resumes with the ID, the primary and secondary texts, and the latitude and
                    // longitude, in the order the DTO constructor takes them.
                    cont.resume(userLocationSearchDetails)
                } catch (exception: QuaviViaException) {
                    cont.resumeWithException(exception)
                }

            }
            // Fetch failures reach the caller as QuaviViaException.
            fetchPlaceTask.addOnFailureListener { exception ->
                cont.resumeWithException(exception.toQuaviViaException())
            }
        }

}

/*
 * Turns the add, edit and delete vehicle screen callbacks into UiEvent values held in a single
 * state flow. Each public method wraps its arguments in a UiEvent and passes it to applyUiEvent,
 * which emits it from viewModelScope. Observers read the latest event through either the StateFlow
 * or the LiveData view of that same flow.
 */
package com.quavivia.paybyphoneparking.app.ui.viewmodels

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.quavivia.parking.appservices.database.entities.core.Vehicle
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class AddEditDeleteVehicleViewModel : ViewModel() {

    /**
     * Starts at None so collectors always have a value. StateFlow drops a value equal to the
     * current one, so emitting the same data object twice in a row, such as OnVehicleEditStarted,
     * reaches collectors only once.
     */
    private val _uiEventFlow = MutableStateFlow<UiEvent>(UiEvent.None)
    val uiEventFlow: StateFlow<UiEvent> = _uiEventFlow.asStateFlow()

    /**
     * Built from the same flow, so a LiveData observer gets the current event as soon as it starts
     * observing.
     */
    val uiEventLiveData: LiveData<UiEvent> = _uiEventFlow.asLiveData()

    fun onVehicleAddCancelled() = applyUiEvent(UiEvent.OnVehicleAddCancelled)

    fun onVehicleAddCompleted(
        vehicle: Vehicle?,
        exception: Exception?
    ) = applyUiEvent(UiEvent.OnVehicleAddCompleted(vehicle, exception))

    fun onVehicleEditStarted() = applyUiEvent(UiEvent.OnVehicleEditStarted)

    fun onVehicleEditCompleted(
        vehicle: Vehicle?,
        exception: Exception?
    ) = applyUiEvent(UiEvent.OnVehicleEditCompleted(vehicle, exception))

    fun onVehicleDeleteStarted() = applyUiEvent(UiEvent.OnVehicleDeleteStarted)

    fun onVehicleDeleteCompleted(
        vehicleId: String?,
        exception: Exception?
    ) = applyUiEvent(UiEvent.OnVehicleDeleteCompleted(vehicleId, exception))

    fun onVehicleActionFinished() = applyUiEvent(UiEvent.OnVehicleAddActionFinished)

    fun onSetControlVisibility(stateProvinceSpinner: View, vehicleToEdit: Vehicle?) =
        applyUiEvent(
            UiEvent.OnSetControlVisibility(
                stateProvinceSpinner = stateProvinceSpinner,
                vehicleToEdit = vehicleToEdit
            )
        )

    fun onShowVehicleImageSelectionOverlay() =
        applyUiEvent(UiEvent.OnShowVehicleImageSelectionOverlay)

    fun onVehicleImageSelectionOverlayShown() =
        applyUiEvent(UiEvent.OnVehicleImageSelectionOverlayShown)

    /**
     * viewModelScope is cancelled when the ViewModel is cleared, so events requested after that
     * are not emitted. MutableStateFlow.emit does not suspend, so each launched coroutine ends
     * right after it is dispatched.
     */
    private fun applyUiEvent(uiEvent: UiEvent): Job =
        viewModelScope.launch { _uiEventFlow.emit(uiEvent) }

    /**
     * Completion events carry a result and an exception, and either may be null; nothing here
     * requires exactly one of them to be set.
     */
    sealed interface UiEvent {
        data object None : UiEvent
        data class OnVehicleAddStarted(val alreadyExist: Boolean) : UiEvent
        data class OnVehicleAddCompleted(
            val vehicle: Vehicle?,
            val exception: Exception?
        ) : UiEvent

        data object OnVehicleEditStarted : UiEvent
        data class OnVehicleEditCompleted(
            val vehicle: Vehicle?,
            val exception: Exception?
        ) : UiEvent

        data object OnVehicleDeleteStarted : UiEvent
        data class OnVehicleDeleteCompleted(
            val vehicleId: String?,
            val exception: Exception?
        ) : UiEvent

        data object OnVehicleAddActionFinished : UiEvent
        data class OnSetControlVisibility(
            val stateProvinceSpinner: View,
            val vehicleToEdit: Vehicle?
        ) : UiEvent

        data object OnShowVehicleImageSelectionOverlay : UiEvent
        data object OnVehicleImageSelectionOverlayShown : UiEvent

        data object OnVehicleAddCancelled : UiEvent
    }

    companion object
}

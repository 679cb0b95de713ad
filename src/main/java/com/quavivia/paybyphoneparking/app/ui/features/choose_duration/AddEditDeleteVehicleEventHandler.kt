/*
 * Turns each add/edit/delete-vehicle UI event into work on the choose-duration activity. Most
 * event kinds are ignored. Only three cause work: showing the image overlay, cancelling an add,
 * and completing an add. On completion, the add-vehicle fragment is dismissed first. Analytics are
 * sent next, then the result goes to chooseDurationViewModel, and the vehicle view model is told
 * the action finished last.
 */
package com.quavivia.paybyphoneparking.app.ui.features.choose_duration

import com.quavivia.parking.appservices.exceptions.QuaviViaException
import com.quavivia.paybyphoneparking.app.ui.extensions.dismissAddVehicleFragment
import com.quavivia.paybyphoneparking.appservices.utilities.AnalyticsUtils
import com.quavivia.paybyphoneparking.app.ui.viewmodels.AddEditDeleteVehicleViewModel

internal fun ChooseDurationActivity.handleAddEditDeleteVehicleEvent(
    event: AddEditDeleteVehicleViewModel.UiEvent,
) {
    when (event) {
        is AddEditDeleteVehicleViewModel.UiEvent.None,
        is AddEditDeleteVehicleViewModel.UiEvent.OnVehicleAddStarted,
        is AddEditDeleteVehicleViewModel.UiEvent.OnVehicleEditStarted,
        is AddEditDeleteVehicleViewModel.UiEvent.OnVehicleEditCompleted,
        is AddEditDeleteVehicleViewModel.UiEvent.OnVehicleDeleteStarted,
        is AddEditDeleteVehicleViewModel.UiEvent.OnVehicleDeleteCompleted,
        is AddEditDeleteVehicleViewModel.UiEvent.OnSetControlVisibility,
        is AddEditDeleteVehicleViewModel.UiEvent.OnVehicleAddActionFinished,
        is AddEditDeleteVehicleViewModel.UiEvent.OnVehicleImageSelectionOverlayShown -> {
            // These UiEvents are currently unsupported here.
        }
        is AddEditDeleteVehicleViewModel.UiEvent.OnShowVehicleImageSelectionOverlay -> {
            handleShowVehicleImageSelectionOverlay()
        }
        is AddEditDeleteVehicleViewModel.UiEvent.OnVehicleAddCancelled -> {
            dismissAddVehicleFragment()
        }
        is AddEditDeleteVehicleViewModel.UiEvent.OnVehicleAddCompleted -> {
            dismissAddVehicleFragment()
            val vehicle = event.vehicle
            val exception = event.exception
            // A null vehicle, such as after a failed add, sends no analytics but still reaches the
            // view model below.
            if (vehicle != null) {
                AnalyticsUtils.sendVehicleAdded(
                    vehicle,
                    "parking flow",
                    true,
                    this
                )
            }
            // Any exception that is not a QuaviViaException reaches the view model as null.
            chooseDurationViewModel.onAddVehicleResult(
                vehicle,
                exception as? QuaviViaException
            )
            // Runs only after the result has been handed to chooseDurationViewModel, so the
            // vehicle flow closes once the duration screen holds the outcome.
            addEditDeleteVehicleViewModel.onVehicleActionFinished()
        }
    }
}

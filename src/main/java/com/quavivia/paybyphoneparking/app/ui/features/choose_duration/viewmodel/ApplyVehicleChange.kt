package com.quavivia.paybyphoneparking.app.ui.features.choose_duration.viewmodel

import com.quavivia.parking.appservices.database.entities.core.Vehicle
import com.quavivia.parking.appservices.database.entities.core.saveOrUpdateSuspending
import com.quavivia.parking.appservices.exceptions.QuaviViaException
import com.quavivia.parking.appservices.extensions.debug
import com.quavivia.parking.appservices.logging.LogTag
import com.quavivia.paybyphoneparking.appservices.utilities.AnalyticsUtils
import java.util.Date

internal suspend fun ChooseDurationViewModel.applyVehicleChange(vehicle: Vehicle) {
    try {
        // Reselecting the same vehicle keeps the current rate options and selection, but the
        // refresh, save and analytics below still run.
        if (vehicle.vehicleId != _selectedVehicle?.vehicleId) {
            // new vehicle selected, set _selectedVehicle is the selected vehicle
            _selectedVehicle = vehicle

            sendSelectVehicle()

            // changing vehicle will refresh the location and therefore the rate options
            _rateOptions = emptyList()
            _selectedRateOption = null

            resetDurationsViewsAfterVehicleChanged()
        }
    } catch (ex: QuaviViaException) {
        ex.localizedMessage?.debug(LogTag.CHOOSE_DURATION)
        // A QuaviViaException here is only logged, and the refresh, save, analytics and
        // already-parked check are skipped.
        return
    }
    refreshRateOptions(vehicle = vehicle)
    // record when the selected vehicle was last used
    _selectedVehicle?.lastActivityOnVehicle = Date()
    // a mutated row must be persisted
    _selectedVehicle?.let { updateVehicle ->
        updateVehicle.saveOrUpdateSuspending(ioDispatcher)
    }

    val rateOptions = this.rateOptions

    // With no rate options, eligibility is sent as an empty string.
    _selectedVehicle?.let {
        // report the selected vehicle with its eligibility
        val eligibility = rateOptions.firstOrNull()?.eligibilityType ?: ""
        AnalyticsUtils.sendVehicleSelectedSuspending(ioDispatcher, it, eligibility)
    }

    // Inputs and UI state are refreshed only once a location is selected.
    selectedLocation?.let {
        updateInputsState()
        updateUIState()
    }

    checkForAlreadyParked()
}

package com.quavivia.paybyphoneparking.app.ui.features.pay_on_exit

import com.quavivia.parking.appservices.database.entities.core.Vehicle
import com.quavivia.parking.appservices.database.entities.core.saveOrUpdateSuspending
import com.quavivia.parking.appservices.services.updateIntendedParkingSessionVehicleSuspending

import kotlinx.coroutines.coroutineScope

internal suspend fun PayOnExitViewModel.onVehicleChanged(vehicle: Vehicle) = coroutineScope {
    // When the id is unchanged, the current instance is kept, so the timestamp and save apply to
    // it rather than to the passed object.
    if (vehicle.vehicleId != selectedVehicle?.vehicleId) selectedVehicle = vehicle
    selectedVehicle?.lastActivityOnVehicle = java.util.Date()
    selectedVehicle?.saveOrUpdateSuspending(ioDispatcher)
    parkingService.updateIntendedParkingSessionVehicleSuspending(ioDispatcher, vehicle)
    emitLocationAndVehicle()
}

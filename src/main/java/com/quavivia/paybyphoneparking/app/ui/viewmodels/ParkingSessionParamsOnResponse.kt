/*
 * Holds the fields of ParkingSessionParamsOnRequest except the user account: a location, an
 * optional plate and an AddVehicleCalledFromEnum value.
 */
package com.quavivia.paybyphoneparking.app.ui.viewmodels

import com.quavivia.parking.appservices.database.entities.core.Location
import com.quavivia.paybyphoneparking.appservices.enumerations.AddVehicleCalledFromEnum

data class ParkingSessionParamsOnResponse(
    val location: Location,
    val licensePlate: String?,
    val addVehicleCalledFromEnum: AddVehicleCalledFromEnum,
)

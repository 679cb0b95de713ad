/*
 * Data holder that groups a location, an optional licence plate, an AddVehicleCalledFromEnum value
 * and a user account, with value equality and copy.
 */
package com.quavivia.paybyphoneparking.app.ui.viewmodels

import com.quavivia.parking.appservices.database.entities.core.Location
import com.quavivia.parking.appservices.database.entities.core.UserAccount
import com.quavivia.paybyphoneparking.appservices.enumerations.AddVehicleCalledFromEnum

data class ParkingSessionParamsOnRequest(
    val location: Location,
    val licensePlate: String?,
    val addVehicleCalledFromEnum: AddVehicleCalledFromEnum,
    val userAccount: UserAccount,
)

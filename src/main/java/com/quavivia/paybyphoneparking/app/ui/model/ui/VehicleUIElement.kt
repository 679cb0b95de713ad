package com.quavivia.paybyphoneparking.app.ui.model.ui

import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.parking.appservices.database.entities.core.Vehicle
import com.quavivia.paybyphoneparking.appservices.enumerations.ProvinceStatesEnum
import com.quavivia.paybyphoneparking.appservices.enumerations.VehicleTypeEnum

/** The vehicle form's view of the user's saved vehicles. */
object VehicleUIElement {

    /**
     * Hands [onResult] the user's saved (not archived) vehicle with this plate, jurisdiction and
     * type, or null when there is none. Plates compare without regard to case.
     */
    suspend fun checkVehicleAlreadyExist(
        vehicleType: VehicleTypeEnum,
        provinceState: ProvinceStatesEnum,
        licensePlate: String,
        onResult: suspend (Vehicle?) -> Unit
    ) {
        val vehicles = AndroidClientContext.userAccountService.getUserAccount_fromLocalCache()?.vehicles().orEmpty()
        onResult(vehicles.firstOrNull {
            !it.isArchivedVehicle() &&
                it.licensePlate.equals(licensePlate, ignoreCase = true) &&
                it.vehicleType == vehicleType &&
                ProvinceStatesEnum.fromString(it.province.orEmpty()) == provinceState
        })
    }
}

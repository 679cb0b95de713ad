/*
 * Exposes the user's vehicles to the UI by wrapping the vehicle flows of AndroidClientContext's
 * account service for listing, adding, updating and deleting. Each method returns a Flow built
 * from a service call plus extra steps: sorting and filtering, an optional created-vehicle check,
 * a re-read from the local cache, or an analytics call. The only state kept here is
 * viewModelScope, which is passed to the analytics helpers.
 */
package com.quavivia.paybyphoneparking.app.ui.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.parking.appservices.database.comparators.VehicleLastActivityComparator
import com.quavivia.parking.appservices.database.entities.core.Vehicle
import com.quavivia.paybyphoneparking.appservices.dto.app.SupportedCountryDTO
import com.quavivia.paybyphoneparking.appservices.enumerations.ProvinceStatesEnum
import com.quavivia.paybyphoneparking.appservices.enumerations.VehicleTypeEnum
import com.quavivia.parking.appservices.extensions.debug
import com.quavivia.parking.appservices.services.profile.performCheckIfVehicleCreated

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

class VehiclesViewModel: ViewModel() {
    fun loadVehicles() =
        AndroidClientContext.userAccountService.vehicles()
            .onStart {
                // This cached list is read only so its size can be logged; nothing from it is
                // emitted.
                val vehiclesSaved = AndroidClientContext.userAccountService.getUserAccount_fromLocalCache()?.vehiclesSortedByLastActivity() ?: emptyList()
                "loadVehicles - onStart - vehiclesSaved - size: ${vehiclesSaved.size}".debug("@VehiclesViewModel")
            }
            .map {
                // Sorting by last activity happens before archived vehicles are dropped. For
                // example, three vehicles with one archived come out as two, in the same order.
                // The log below prints the size of the unsorted, unfiltered input.
                val vehiclesSorted = it.sortedWith(VehicleLastActivityComparator)
                .filter {
                    !it.isArchivedVehicle()
                }
                "loadVehicles - vehiclesSaved - size: ${it.size}".debug("@VehiclesViewModel")
                vehiclesSorted
            }

    fun addVehicle(
        licensePlate: String,
        vehicleType: VehicleTypeEnum,
        provinceStatesEnum: ProvinceStatesEnum,
        supportedCountryDTO: SupportedCountryDTO,
        vehicleDescription: String,
        iconImagePath: String,
        performCheckIfVehicleCreated: Boolean
    ): Flow<Vehicle> {
        "addVehicle - iconImagePath: $iconImagePath".debug("@VehiclesViewModel")
        return AndroidClientContext.userAccountService.addVehicle(
            licensePlateNumber = licensePlate,
            vehicleType = vehicleType,
            licensePlateJurisdiction = provinceStatesEnum,
            licensePlateCountry = supportedCountryDTO,
            vehicleDescription = vehicleDescription,
            vehicleIconImagePath = iconImagePath,
        ).onEach {
            "addVehicle - addVehicleFlow: $it, performCheckIfVehicleCreated: $performCheckIfVehicleCreated".debug("@BACKFILLER")
            // The check runs only when the caller asks for it and the service emitted a non-null
            // vehicle.
            if (performCheckIfVehicleCreated && it != null) {
                AndroidClientContext.profileServiceNew.performCheckIfVehicleCreated(vehicle = it)
            }
        }
    }

    fun updateVehicle(
        vehicle: Vehicle,
        vehicleType: VehicleTypeEnum,
        vehicleDescription: String,
        vehicleIconImagePath: String
    ): Flow<Vehicle> =
        AndroidClientContext.userAccountService.updateVehicle(
            vehicleId = vehicle.vehicleId, vehicleType = vehicleType, vehicleDescription = vehicleDescription, vehicleIconImagePath = vehicleIconImagePath
        ).map {
            // The cached copy for the same vehicleId wins over the passed-in vehicle. If there is
            // no cache or no matching id, the original vehicle is used. The service result is only
            // logged.
            val vehicleUpdated: Vehicle = AndroidClientContext.userAccountService.getUserAccount_fromLocalCache()?.vehicleForVehicleId(vehicleId = vehicle.vehicleId) ?: vehicle
            "updateVehicle - result: $it, vehicleUpdated: ${vehicleUpdated}".debug("@VehiclesViewModel")
            // Analytics receive the pre-update vehicle and run on each emission.
            updateVehicleAnalytics(viewModelScope, vehicle)
            vehicleUpdated
        }

    fun deleteVehicle(vehicle: Vehicle): Flow<Vehicle> =
        AndroidClientContext.userAccountService.deleteVehicle(vehicleId = vehicle.vehicleId)
            .map {
                "deleteVehicle - result: $it".debug("@VehiclesViewModel")
                // The emitted value is the vehicle passed in, not the service result, which is
                // only logged.
                deleteVehicleAnalytics(viewModelScope, vehicle)
                vehicle
            }
}

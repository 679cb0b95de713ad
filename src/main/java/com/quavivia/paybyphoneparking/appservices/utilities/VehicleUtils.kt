/*
 * Orders vehicles with the last-activity comparator. With business profiles on, it also groups
 * them by profileId descending and logs each vehicle's plate and profile.
 */
package com.quavivia.paybyphoneparking.appservices.utilities

import com.quavivia.paybyphoneparking.appservices.comparator.VehicleLastActivityComparator
import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext
import com.quavivia.paybyphoneparking.appservices.model.entities.Vehicle

object VehicleUtils {
    @JvmStatic
    fun sortedWithLastActivity(vehicles: List<Vehicle>): List<Vehicle> {
        val isBusinessProfileEnabled = AndroidClientContext.INSTANCE.userDefaultsRepository.isBusinessProfileEnabled()
        val vehicleLastActivityComparator = VehicleLastActivityComparator.getInstance()

        if (isBusinessProfileEnabled) {

            val sortedResults = vehicles
                .sortedWith(vehicleLastActivityComparator)
                .sortedByDescending { vehicle -> vehicle.profileId }

            for (vehicle: Vehicle in sortedResults) {
                QuaviViaLogger.debugLog("CORP_ACCOUNTS", "sortedWithLastActivity - licensePlate: ${vehicle.licensePlate}, corporateClientId: ${vehicle.profileId}")
            }

            return sortedResults
        }

        return vehicles.sortedWith(vehicleLastActivityComparator)
    }
}

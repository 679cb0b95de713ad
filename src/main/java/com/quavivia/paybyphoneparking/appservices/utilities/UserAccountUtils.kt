package com.quavivia.paybyphoneparking.appservices.utilities

import com.quavivia.paybyphoneparking.appservices.comparator.VehicleLicensePlateComparator
import com.quavivia.paybyphoneparking.appservices.context.IClientContext
import com.quavivia.paybyphoneparking.appservices.model.entities.Vehicle

object UserAccountUtils {
    @JvmStatic
    fun vehiclesSortedByLastActivityAndByLicencePlate(clientContext: IClientContext): List<Vehicle> {
        val userAccount =
            clientContext.userAccountService.getUserAccount_fromLocalCache() ?: return listOf()
        val isBusinessProfileEnabled = clientContext.userDefaultsRepository.isBusinessProfileEnabled()

        // Both sorts are stable, so the final order is profileId descending, with license-plate
        // order kept within each profileId.
        return if (isBusinessProfileEnabled) {
            userAccount.vehiclesSortedByLastActivity()
                .sortedWith(VehicleLicensePlateComparator.getInstance())
                .sortedByDescending { vehicle: Vehicle -> vehicle.profileId }
        } else {
            // Creating a List with 2 copies of the vehicles array list.  The list sorted in one way gets the top most recent vehicle, then we add that to the second list with the 2nd sort.  When we add to the 2nd list we filter out the duplicate.
            val vehiclesByLastActivity = userAccount.vehiclesSortedByLastActivity()
            val vehiclesByLicensePlate = userAccount.vehiclesSortedByLicensePlate()
            // The most recent personal vehicle comes first, then the other personal vehicles by
            // plate; e.g. plates A, B, C with B most recent give B, A, C.
            val result = ArrayList<Vehicle>(vehiclesByLicensePlate.size + 1)
            val mostRecentVehicles = vehiclesByLastActivity.filter { x -> x.isPersonalVehicle }
                .toMutableList()
            val vehiclesByLicensePlateModified = vehiclesByLicensePlate.filter { x -> x.isPersonalVehicle }
                .toMutableList()

            if (mostRecentVehicles.size > 0) {
                result.add(mostRecentVehicles[0])
                // Only the first entry with the same plate is dropped; the break also stops
                // removeAt from shifting indices mid-loop.
                for (i in vehiclesByLicensePlateModified.indices) {
                    if (vehiclesByLicensePlateModified[i].licensePlate.compareTo(mostRecentVehicles[0].licensePlate) == 0) {
                        vehiclesByLicensePlateModified.removeAt(i)
                        break
                    }
                }
            }
            result.addAll(vehiclesByLicensePlateModified)
            result
        }
    }
}

package com.quavivia.paybyphoneparking.appservices.utilities

import com.quavivia.paybyphoneparking.appservices.comparator.VehicleLicensePlateComparator
import com.quavivia.paybyphoneparking.appservices.context.IClientContext
import com.quavivia.paybyphoneparking.appservices.model.entities.Vehicle
import com.quavivia.parking.appservices.services.IUserAccountService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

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

    /**
     * The logged-in account's vehicles (new generation): the most recently used first, then the
     * others by plate. With [considerIdentifyingVehicleCharacteristics], vehicles of the same plate,
     * province and country count once (the most recent stays).
     */
    suspend fun vehiclesSortedByLastActivityAndByLicensePlate(
        considerIdentifyingVehicleCharacteristics: Boolean,
        userAccountService: IUserAccountService,
        ioDispatcher: CoroutineDispatcher
    ): List<com.quavivia.parking.appservices.database.entities.core.Vehicle> = withContext(ioDispatcher) {
        val userAccount = userAccountService.getLoggedInUserAccount(ioDispatcher) ?: return@withContext listOf()
        val byLastActivity = userAccount.vehicles()
            .sortedByDescending { it.lastActivityOnVehicle?.time ?: Long.MIN_VALUE }
            .let { vehicles ->
                if (considerIdentifyingVehicleCharacteristics) vehicles.distinctBy { Triple(it.licensePlate, it.province, it.country) }
                else vehicles
            }
        val mostRecent = byLastActivity.firstOrNull() ?: return@withContext listOf()
        listOf(mostRecent) + byLastActivity.drop(1).sortedBy { it.licensePlate }
    }

    /**
     * The logged-in account's vehicles for choosing one to park: as [vehiclesSortedByLastActivityAndByLicensePlate];
     * with business profiles on, the corporate profiles' vehicle details applied and business vehicles
     * first, else the personal vehicles only.
     */
    suspend fun vehiclesSortedByLastActivityAndByLicencePlate(
        ioDispatcher: CoroutineDispatcher,
        userAccountService: IUserAccountService,
        userDefaultsRepository: com.quavivia.parking.appservices.repositories.IUserDefaultsRepository,
        corpAccountsService: com.quavivia.parking.appservices.services.corporate.ICorpAccountsService
    ): List<com.quavivia.parking.appservices.database.entities.core.Vehicle> = withContext(ioDispatcher) {
        val vehicles = vehiclesSortedByLastActivityAndByLicensePlate(false, userAccountService, ioDispatcher)
        if (userDefaultsRepository.isBusinessProfileEnabled())
            corpAccountsService.applyCorpVehicleInfo(LinkedHashSet(vehicles), corpAccountsService.getProfiles()).sortedByDescending { it.profileId }
        else vehicles.filter { it.profileId.isEmpty() }
    }
}

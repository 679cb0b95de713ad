@file:JvmName("OffStreetVehicleAccessStatusDTOKt")

package com.quavivia.parking.appservices.services.offstreet.poa.dto

import com.quavivia.parking.appservices.database.entities.core.Vehicle
import com.quavivia.parking.appservices.logging.LogTag
import com.quavivia.parking.appservices.services.offstreet.enum_.OffStreetAccessType
import com.quavivia.parking.appservices.services.offstreet.enum_.OffStreetOperatorOptInStatus
import com.quavivia.parking.appservices.utilities.QuaviViaLogger

fun OffStreetVehicleAccessStatusDTO.type(): OffStreetAccessType = OffStreetAccessType.fromString(this.typeAsString)

/**
 * A null status string is passed to fromString as an empty string.
 */
fun OffStreetVehicleAccessStatusDTO.OperatorOptIn.status(): OffStreetOperatorOptInStatus
        = OffStreetOperatorOptInStatus.fromString(this.statusAsString ?: "")

/**
 * Stops at the first Active opt-in across all access statuses; an empty list, or null opt-in
 * lists, give false.
 */
fun List<OffStreetVehicleAccessStatusDTO>.containsAnyActiveStatus(): Boolean {
    for (accessStatusDTO in this) {
        for (operatorOptInDTO in accessStatusDTO.operatorOptIns.orEmpty()) {
            if (operatorOptInDTO.status() == OffStreetOperatorOptInStatus.Active) {
                return true
            }
        }
    }

    return false
}

fun List<OffStreetVehicleAccessStatusDTO>.filterOptedInPhase(): List<OffStreetVehicleAccessStatusDTO> {
    val filteredList: MutableList<OffStreetVehicleAccessStatusDTO> = mutableListOf()

    for (accessStatusDTO in this) {
        for (operatorOptInDTO in accessStatusDTO.operatorOptIns.orEmpty()) {
            // Adds the access status once, at its first qualifying opt-in.
            if (operatorOptInDTO.status().isOneOfOptInStatus()) {
                filteredList.add(accessStatusDTO)
                break
            }
        }
    }

    return filteredList
}

// True if the vehicle's license plate has an opt-in status for the current operator;
// any access status that is not a license plate ends the check with false.
fun isOneOfOptInStatus(
    vehicle: Vehicle, currentOperator: OffStreetOperatorDTO?,
    vehicleAccessStatuses: List<OffStreetVehicleAccessStatusDTO>
): Boolean {
    if (currentOperator == null)
        return false

    for (accessStatusDTO in vehicleAccessStatuses) {
        val accessMediaType = accessStatusDTO.type()
        val value = accessStatusDTO.value

        if (accessMediaType != OffStreetAccessType.LicensePlate) {
            QuaviViaLogger.debugLog(LogTag.OFF_STREET, "WARNING - incorrect accessMediaType: $accessMediaType")
            return false
        }

        // Plates compare by exact string equality; a differing case or spacing does not match.
        if (vehicle.licensePlate == value) {
            for (operatorOptInDTO in accessStatusDTO.operatorOptIns.orEmpty()) {
                // Both the operator id and an opt-in status must match on the same entry.
                if (currentOperator.id == operatorOptInDTO.id && operatorOptInDTO.status().isOneOfOptInStatus())
                    return true
            }
        }
    }

    return false
}

/** The same check for this vehicle: whether its plate has an opt-in status for [currentOperator]. */
@JvmName("isOneOfOptInStatusOfVehicle")
fun Vehicle.isOneOfOptInStatus(
    currentOperator: OffStreetOperatorDTO?,
    vehicleAccessStatuses: List<OffStreetVehicleAccessStatusDTO>
): Boolean = isOneOfOptInStatus(this, currentOperator, vehicleAccessStatuses)

/** The request to opt this vehicle's plate in with each of [operatorDTOs]. */
fun Vehicle.getAsAccessMediaOptInDTO(operatorDTOs: List<OffStreetOperatorDTO>): OffStreetVehicleOptInDTO =
    OffStreetVehicleOptInDTO(OffStreetAccessType.LicensePlate.name, licensePlate, operatorDTOs.map { OffStreetVehicleOptInDTO.OperatorOptIn(it.id) })

/*
 * Pairs a vehicle with an eligibility flag and can turn the vehicle into a license-plate access
 * medium opted in to a given list of operators.
 */
package com.quavivia.paybyphoneparking.appservices.dto.app

import com.quavivia.paybyphoneparking.appservices.enumerations.AccessMediaTypeEnum
import com.quavivia.paybyphoneparking.appservices.model.entities.Vehicle

class EligibleOffStreetVehicleDTO(val vehicle: Vehicle, private var isEligible: Boolean) {

    fun isEligible(): Boolean {
        return isEligible
    }

    /**
     * Builds one OperatorOptIn per operator id, in list order; an empty list yields an empty
     * operators array.
     */
    fun getAsAccessMediaOptInDTO(operators: List<OffStreetOperatorDTO>): AccessMediaOptInDTO {

        // Use OffStreetOperatorDTO.id as the operator id.
        val operatorArray = Array<OperatorOptIn>(operators.size) { i ->
            OperatorOptIn(operators[i].id)
        }

        return AccessMediaOptInDTO(AccessMediaTypeEnum.LicensePlate, vehicle.licensePlate, operatorArray)
    }
}

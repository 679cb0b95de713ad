/*
 * Decides whether an eligible vehicle is opted in to the current off-street operator. It uses the
 * access media and operator held in companion state, which callers must set before asking.
 */
package com.quavivia.paybyphoneparking.appservices.dto.app

import com.quavivia.paybyphoneparking.appservices.enumerations.AccessMediaTypeEnum
import com.quavivia.paybyphoneparking.appservices.enumerations.OperatorOptInStatusTypeEnum
import com.quavivia.paybyphoneparking.appservices.utilities.QuaviViaLogger

class OffStreetCoordinator {

    companion object {
        /**
         * Shared mutable state; while either this or currentOperator is null, every check returns
         * false.
         */
        var accessMediaList: List<AccessMediaDTO>? = null
        var currentOperator: OffStreetOperatorDTO? = null

        /**
         * Scans the access media in order. The first license-plate entry that matches the
         * vehicle's plate and lists the current operator id decides the result, which is true
         * unless that opt-in is Deleted. The return inside the inline forEach leaves the whole
         * function, and no match anywhere gives false.
         */
        fun isInOptInFlow(vehicleDTO: EligibleOffStreetVehicleDTO) : Boolean {
            if (currentOperator == null) {
                return false
            }

            if (accessMediaList == null) {
                return false
            }

            if (!vehicleDTO.isEligible()) {
                return false
            }

            accessMediaList?.forEach { accessMediaDTO ->
                val accessMediaType = accessMediaDTO.type
                val accessMediaValue = accessMediaDTO.value

                // Only license plate access media are handled here.
                if (accessMediaType != AccessMediaTypeEnum.LicensePlate) {
                    QuaviViaLogger.debugLog("OffStreetCoordinator", "WARNING - incorrect accessMediaType: $accessMediaType")
                    return@forEach
                }

                if (vehicleDTO.vehicle.licensePlate != accessMediaValue) {
                    return@forEach
                }

                accessMediaDTO.operators.forEach { operatorOptIn ->
                    if (currentOperator!!.id == operatorOptIn.id) {
                        return !isOptedOut(operatorOptIn, accessMediaType, accessMediaValue)
                    }
                }
            }

            return false
        }

        /**
         * Only the Deleted status counts as opted out; every other status counts as opted in.
         */
        private fun isOptedOut(operator: OperatorOptIn, accessMediaType: AccessMediaTypeEnum, accessMediaValue: String) : Boolean {
            if (operator.status == OperatorOptInStatusTypeEnum.Deleted) {
                QuaviViaLogger.debugLog("OffStreetCoordinator", "isOptedOut - type: $accessMediaType, value: $accessMediaValue, status: ${operator.status}")
                return true
            }

            return false
        }
    }
}

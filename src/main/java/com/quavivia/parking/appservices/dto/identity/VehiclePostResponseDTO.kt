/*
 * Holds the vehicleId returned after a vehicle is created, and equality and hash depend only on
 * it. It is a var, so changing it while the object sits in a hash set or map breaks lookups.
 */
package com.quavivia.parking.appservices.dto.identity

import com.google.gson.annotations.SerializedName

class VehiclePostResponseDTO(
    @SerializedName("vehicleId")
    var vehicleId: String
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VehiclePostResponseDTO) return false

        if (vehicleId != other.vehicleId) return false

        return true
    }

    override fun hashCode(): Int {
        return vehicleId.hashCode()
    }

    override fun toString(): String {
        return "VehiclePostResponseDTO(vehicleId=$vehicleId)"
    }

}

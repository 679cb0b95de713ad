/*
 * Carries the JSON body for creating a vehicle, serialized by Gson under the given names. Plate,
 * country, jurisdiction and type are required, while profile and attributes may be null;
 * newVehiclePostRequestDTO builds it.
 */
package com.quavivia.parking.appservices.dto.identity

import com.google.gson.annotations.SerializedName

class VehiclePostRequestDTO(
    @SerializedName("licensePlate")
    val licensePlate: String,
    @SerializedName("country")
    val country: String,
    @SerializedName("jurisdiction")
    val jurisdiction: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("profile")
    val profile: VehicleProfileDTO?,
    @SerializedName("attributes")
    val attributes: String?
) {

    /**
     * Compares all six properties in order and stops at the first difference; profile is compared
     * through VehicleProfileDTO.equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VehiclePostRequestDTO) return false

        if (licensePlate != other.licensePlate) return false
        if (country != other.country) return false
        if (jurisdiction != other.jurisdiction) return false
        if (type != other.type) return false
        if (profile != other.profile) return false
        if (attributes != other.attributes) return false

        return true
    }

    /**
     * Covers the same six properties as equals. Only profile and attributes can be null, and each
     * adds 0 when it is.
     */
    override fun hashCode(): Int {
        var result = licensePlate.hashCode()
        result = 31 * result + country.hashCode()
        result = 31 * result + jurisdiction.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + (profile?.hashCode() ?: 0)
        result = 31 * result + (attributes?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "VehiclePostRequestDTO(licensePlate=$licensePlate, country=$country, jurisdiction=$jurisdiction, type=$type, profile=$profile, attributes=$attributes)"
    }

}

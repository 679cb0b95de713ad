/*
 * Holds one vehicle record as Gson maps it from JSON, with value-based equality and hashing so
 * that records with identical fields are interchangeable in sets and maps. The nested profile and
 * attributes take part through their own equals and hashCode.
 */
package com.quavivia.parking.appservices.dto.identity

import com.google.gson.annotations.SerializedName

class VehicleDTO(
    @SerializedName("vehicleId")
    val vehicleId: String,
    @SerializedName("licensePlate")
    val licensePlate: String,
    @SerializedName("country")
    val country: String?,
    @SerializedName("jurisdiction")
    val jurisdiction: String?,
    @SerializedName("type")
    val type: String,
    @SerializedName("profile")
    val profile: VehicleProfileDTO?,
    @SerializedName("attributes")
    val attributes: VehicleAttributesDTO?,
    @SerializedName("legacyVehicleId")
    val legacyVehicleId: Int?,
    @SerializedName("archived")
    val isArchived: Boolean?
) {

    /**
     * Checks all nine properties in declaration order and returns false at the first mismatch; two
     * nulls count as a match, and nested objects are compared with their own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VehicleDTO) return false

        if (vehicleId != other.vehicleId) return false
        if (licensePlate != other.licensePlate) return false
        if (country != other.country) return false
        if (jurisdiction != other.jurisdiction) return false
        if (type != other.type) return false
        if (profile != other.profile) return false
        if (attributes != other.attributes) return false
        if (legacyVehicleId != other.legacyVehicleId) return false
        if (isArchived != other.isArchived) return false

        return true
    }

    /**
     * Folds the same nine properties as equals, multiplying by 31 and counting each null as 0, so
     * equal objects always hash equally; a property added to equals must be added here too.
     */
    override fun hashCode(): Int {
        var result = vehicleId.hashCode()
        result = 31 * result + licensePlate.hashCode()
        result = 31 * result + (country?.hashCode() ?: 0)
        result = 31 * result + (jurisdiction?.hashCode() ?: 0)
        result = 31 * result + type.hashCode()
        result = 31 * result + (profile?.hashCode() ?: 0)
        result = 31 * result + (attributes?.hashCode() ?: 0)
        result = 31 * result + (legacyVehicleId?.hashCode() ?: 0)
        result = 31 * result + (isArchived?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "VehicleDTO(vehicleId=$vehicleId, licensePlate=$licensePlate, country=$country, jurisdiction=$jurisdiction, type=$type, profile=$profile, attributes=$attributes, legacyVehicleId=$legacyVehicleId, isArchived=$isArchived)"
    }

}

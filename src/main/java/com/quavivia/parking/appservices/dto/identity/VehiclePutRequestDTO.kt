/*
 * Forms the body for updating a vehicle. Each of its three fields may be null, and plate, country
 * and jurisdiction are not part of it.
 */
package com.quavivia.parking.appservices.dto.identity

import com.google.gson.annotations.SerializedName

class VehiclePutRequestDTO(
    @SerializedName("type")
    val type: String?,
    @SerializedName("profile")
    val profile: VehicleProfileDTO?,
    @SerializedName("attributes")
    val attributes: String?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VehiclePutRequestDTO) return false

        if (type != other.type) return false
        if (profile != other.profile) return false
        if (attributes != other.attributes) return false

        return true
    }

    /**
     * With all three fields null the hash is 0. This agrees with equals, which treats any two
     * all-null requests as equal.
     */
    override fun hashCode(): Int {
        var result = type?.hashCode() ?: 0
        result = 31 * result + (profile?.hashCode() ?: 0)
        result = 31 * result + (attributes?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "VehiclePutRequestDTO(type=$type, profile=$profile, attributes=$attributes)"
    }

}

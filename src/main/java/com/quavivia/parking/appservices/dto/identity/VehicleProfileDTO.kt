/*
 * Holds a vehicle's optional photo and description, nested inside the vehicle and request objects
 * and compared by value.
 */
package com.quavivia.parking.appservices.dto.identity

import com.google.gson.annotations.SerializedName

class VehicleProfileDTO(
    @SerializedName("photo")
    val photo: String?,
    @SerializedName("description")
    val description: String?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VehicleProfileDTO) return false

        if (photo != other.photo) return false
        if (description != other.description) return false

        return true
    }

    /**
     * A null counts as 0. With photo null and description "a", the hash is 31*0 + 97 = 97, and
     * with both null it is 0.
     */
    override fun hashCode(): Int {
        var result = photo?.hashCode() ?: 0
        result = 31 * result + (description?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "VehicleProfileDTO(photo=$photo, description=$description)"
    }

}

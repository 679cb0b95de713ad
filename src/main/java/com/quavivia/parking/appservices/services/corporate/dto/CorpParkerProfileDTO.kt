/*
 * Gson model of one corporate parker profile, where only corporateClientId is non-null and every
 * other field may be absent.
 */
package com.quavivia.parking.appservices.services.corporate.dto

import com.google.gson.annotations.SerializedName

/**
 * toCorpParkerProfile does not carry over name, vehicles or contact.
 */
data class CorpParkerProfileDTO(
    @SerializedName("corporateClientId")
    val corporateClientId: String,

    @SerializedName("name")
    val name: String?,

    @SerializedName("shortName")
    val shortName: String?,

    @SerializedName("icon")
    val icon: String?,

    @SerializedName("vehicleIds")
    val vehicleIds: List<String>?,

    @SerializedName("vehicles")
    val vehicles: List<CorpVehicleDTO>?,

    @SerializedName("contact")
    val contact: ContactDTO?
) {
    /**
     * Every contact field is nullable, so callers must null-check each part.
     */
    data class ContactDTO(
        @SerializedName("firstName")
        val firstName: String?,
        @SerializedName("lastName")
        val lastName: String?,
        @SerializedName("mobilePhoneNumber")
        val mobilePhoneNumber: String?,
        @SerializedName("email")
        val email: String?
    )
}

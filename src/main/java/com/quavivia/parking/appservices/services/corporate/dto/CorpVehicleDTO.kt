/*
 * Gson model of one entry in a profile's vehicles list, where id, corporateClientId, licensePlate
 * and countryCode are non-null and jurisdiction, vehicleId and name are nullable.
 */
package com.quavivia.parking.appservices.services.corporate.dto

import com.google.gson.annotations.SerializedName

data class CorpVehicleDTO(
    @SerializedName("id")
    val id: String,

    @SerializedName("corporateClientId")
    val corporateClientId: String,

    @SerializedName("licensePlate")
    val licensePlate: String,

    @SerializedName("countryCode")
    val countryCode: String,

    @SerializedName("jurisdiction")
    val jurisdiction: String?,

    @SerializedName("vehicleId")
    val vehicleId: String?,

    @SerializedName("name")
    val name: String?
)

/*
 * Holds identity vehicle attributes, where profileName is a nullable Int.
 */
package com.quavivia.parking.appservices.dto.identity

import com.google.gson.annotations.SerializedName

data class VehicleAttributesDTO(
    @SerializedName("profileName")
    val profileName: Int?
)

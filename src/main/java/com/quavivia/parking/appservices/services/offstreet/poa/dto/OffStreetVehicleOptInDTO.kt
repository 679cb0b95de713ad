package com.quavivia.parking.appservices.services.offstreet.poa.dto

import com.google.gson.annotations.SerializedName

/** Written from its Gson adapter: the fields, their JSON names and their order. */
data class OffStreetVehicleOptInDTO(
    @SerializedName("type")
    val typeAsString: String?,
    @SerializedName("value")
    val value: String?,
    @SerializedName("operators")
    val operatorOptIns: List<OffStreetVehicleOptInDTO.OperatorOptIn>?,
) {

    data class OperatorOptIn(
        @SerializedName("id")
        val id: String?,
    )
}

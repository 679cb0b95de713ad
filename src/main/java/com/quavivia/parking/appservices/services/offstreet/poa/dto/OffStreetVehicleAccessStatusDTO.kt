package com.quavivia.parking.appservices.services.offstreet.poa.dto

import com.google.gson.annotations.SerializedName

/**
 * type and status stay raw strings; read them via the type() and status() extensions, which map
 * them to enums.
 */
data class OffStreetVehicleAccessStatusDTO(

    @SerializedName("id")
    val id:String?,

    @SerializedName("type")
    internal val typeAsString: String?,

    @SerializedName("value")
    val value:String?,

    @SerializedName("operators")
    val operatorOptIns: List<OperatorOptIn>?

) {

    data class OperatorOptIn(

        @SerializedName("id")
        val id:String?,

        @SerializedName("status")
        internal val statusAsString: String?,

        @SerializedName("statusChanged")
        internal val statusChangedAsString: String?

    )

}

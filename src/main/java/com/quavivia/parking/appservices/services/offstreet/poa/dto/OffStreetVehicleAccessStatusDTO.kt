/*
 * Gson-mapped access status of one access medium, holding each operator's opt-in state for it.
 */
package com.quavivia.parking.appservices.services.offstreet.poa.dto

import com.google.gson.annotations.SerializedName

/**
 * The type stays a raw string; the type() helper converts it to OffStreetAccessType.
 */
data class OffStreetVehicleAccessStatusDTO(

    @SerializedName("id")
    val id:String?,

    @SerializedName("type")
    val typeAsString: String?,

    @SerializedName("value")
    val value:String?,

    @SerializedName("operators")
    val operatorOptIns: List<OperatorOptIn>?

) {

    /**
     * The status and its change time stay raw strings; status() maps a null status to "" before
     * converting it.
     */
    data class OperatorOptIn(

        @SerializedName("id")
        val id:String?,

        @SerializedName("status")
        val statusAsString: String?,

        @SerializedName("statusChanged")
        val statusChangedAsString: String?

    )

}

/*
 * Models one fine as Gson reads it from JSON: identifiers, plate and location, date-time values
 * kept as raw strings, a full price, an optional reduced price, a payment status and a payable
 * flag. Both prices use the nested PriceDTO, pairing a text amount with a currency enum.
 */
package com.quavivia.parking.appservices.dto.fps

import com.google.gson.annotations.SerializedName
import com.quavivia.paybyphoneparking.appservices.enumerations.CurrencyEnum

/**
 * Only rootFineLegalId, parent, parkId, authTransferDatetime, reducedFinePrice and reducedDatetime
 * are declared nullable.
 */
data class FpsFineDTO(
    @SerializedName("etag")
    val etag: String,

    @SerializedName("fineId")
    val fineId: String,

    @SerializedName("fineLegalId")
    val fineLegalId: String,

    @SerializedName("type")
    val type: String,

    @SerializedName("rootFineLegalId")
    val rootFineLegalId: String?,

    @SerializedName("parent")
    val parent: String?,

    @SerializedName("cityId")
    val cityId: String,

    @SerializedName("licensePlate")
    val licensePlate: String,

    @SerializedName("zoneId")
    val zoneId: String,

    @SerializedName("parkId")
    val parkId: String?,

    @SerializedName("statementDatetime")
    val statementDatetime: String,

    @SerializedName("notificationAuthority")
    val notificationAuthority: String,

    @SerializedName("authTransferDatetime")
    val authTransferDatetime: String?,

    @SerializedName("dateModified")
    val dateModified: String,

    @SerializedName("validityDatetime")
    val validityDatetime: String,

    @SerializedName("finePrice")
    val finePrice: PriceDTO,

    @SerializedName("reducedFinePrice")
    val reducedFinePrice: PriceDTO?,

    @SerializedName("reducedDatetime")
    val reducedDatetime: String?,

    @SerializedName("paymentStatus")
    val paymentStatus: String,

    @SerializedName("isPayable")
    val isPayable: Boolean
) {
    /**
     * Unlike the fine's fields these are var, so a parsed price can be changed; amount stays text.
     */
    data class PriceDTO(
        @SerializedName("amount")
        var amount: String,
        @SerializedName("currency")
        var currency: CurrencyEnum
    )
}

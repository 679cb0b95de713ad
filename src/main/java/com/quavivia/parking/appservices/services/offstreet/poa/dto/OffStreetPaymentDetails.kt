/*
 * Gson-mapped payment details of an off-street session: an optional total cost and a list of
 * payment records.
 */
package com.quavivia.parking.appservices.services.offstreet.poa.dto

import com.google.gson.annotations.SerializedName

data class OffStreetPaymentDetails(

    @SerializedName("totalCost")
    val totalCost:TotalCost?,

    @SerializedName("paymentHistory")
    val paymentHistory:List<PaymentHistory>?

) {

    /**
     * The amount is a nullable Double paired with a currency code string, and either may be
     * absent.
     */
    data class TotalCost(

        @SerializedName("amount")
        val amount:Double?,

        @SerializedName("currencyCode")
        val currencyCode:String?

    )

    /**
     * The payment time stays a raw string and is not parsed here.
     */
    data class PaymentHistory(

        @SerializedName("orderId")
        val orderId:String?,

        @SerializedName("paymentTimestamp")
        val paymentTimestamp:String?,

    )
}

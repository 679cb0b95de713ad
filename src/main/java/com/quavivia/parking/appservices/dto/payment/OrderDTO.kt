/*
 * Holds an order as Gson reads it from JSON: its id, its overall status and an optional last
 * transaction, whose status reuses the same enum.
 */
package com.quavivia.parking.appservices.dto.payment

import com.google.gson.annotations.SerializedName

data class OrderDTO(
    @SerializedName("orderId")
    val orderId: String,
    @SerializedName("status")
    val status: OrderStatus,
    @SerializedName("lastTransaction")
    val lastTransaction: LastTransactionDTO?
) {
    /**
     * Gson matches the capitalized names below, and a string that matches none comes back as null
     * even though status is non-null.
     */
    enum class OrderStatus {
        @SerializedName("Approved")
        APPROVED,
        @SerializedName("Declined")
        DECLINED,
        @SerializedName("Success")
        SUCCESS
    }

    data class LastTransactionDTO(
        @SerializedName("status")
        val status: OrderStatus?,
        @SerializedName("type")
        val type: String?,
        @SerializedName("amount")
        val amount: AmountDTO?,
        @SerializedName("gatewayResultMessage")
        val gatewayResultMessage: String?
    )
}

/*
 * Carries an order still awaiting payment: its id, the amount left to pay and, when present, a
 * Datatrans mobile token.
 */
package com.quavivia.parking.appservices.dto.payment

import com.google.gson.annotations.SerializedName

data class PendingOrderDTO(
    @SerializedName("orderId")
    val orderId: String,
    @SerializedName("pendingAmount")
    val pendingAmount: AmountDTO,
    @SerializedName("datatrans")
    val datatrans: DatatransMobileTokenDTO?
) {
    data class DatatransMobileTokenDTO(
        @SerializedName("mobileToken")
        val mobileToken: String
    )
}

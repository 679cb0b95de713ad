/*
 * Gson model of a corporate payment account, where id and corporateClientId are non-null and the
 * rest is nullable.
 */
package com.quavivia.parking.appservices.services.corporate.dto

import com.google.gson.annotations.SerializedName

data class CorpPaymentAccountDTO(
    @SerializedName("id")
    val id: String,

    @SerializedName("description")
    val description: String?,

    @SerializedName("corporateClientId")
    val corporateClientId: String,

    @SerializedName("paymentCardType")
    val paymentCardType: String?,

    @SerializedName("billingAddress")
    val billingAddress: BillingAddress?
) {
    /**
     * Only zipCode is read from the billing address, and Gson ignores any other keys in it.
     */
    data class BillingAddress(
        @SerializedName("zipCode")
        val zipCode: String?
    )
}

/*
 * Lists the states a payment order can report, each mapped by Gson to the same string in JSON;
 * toPaymentOrderEntity stores the constant's name.
 */
package com.quavivia.parking.appservices.dto.payment.processor.v3

import com.google.gson.annotations.SerializedName

enum class PaymentOrderStatusEnum {

    @SerializedName("Pending")
    Pending,
    @SerializedName("Init")
    Init,

    @SerializedName("ChallengeRequired")
    ChallengeRequired,

    @SerializedName("Approved")
    Approved,

    @SerializedName("Declined")
    Declined,

    @SerializedName("Cancelled")
    Cancelled,

    @SerializedName("Settled")
    Settled,

    @SerializedName("Refunded")
    Refunded,

    @SerializedName("Failed")
    Failed
}

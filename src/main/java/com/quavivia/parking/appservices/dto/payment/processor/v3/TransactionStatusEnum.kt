/*
 * Lists the states a payment processor transaction can report; each constant's @SerializedName
 * equals its own name, so Gson reads and writes exactly these strings.
 */
package com.quavivia.parking.appservices.dto.payment.processor.v3

import com.google.gson.annotations.SerializedName

enum class TransactionStatusEnum {
    @SerializedName("Pending")
    Pending,

    @SerializedName("Success")
    Success,

    @SerializedName("ChallengeRequired")
    ChallengeRequired,

    @SerializedName("Unrequested")
    Unrequested,

    @SerializedName("Declined")
    Declined,

    @SerializedName("Timeout")
    Timeout,

    @SerializedName("Error")
    Error,

    @SerializedName("SCANotSupported")
    SCANotSupported,
}

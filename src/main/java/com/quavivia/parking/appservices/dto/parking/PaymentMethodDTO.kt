package com.quavivia.parking.appservices.dto.parking

import com.google.gson.annotations.SerializedName

/** Written from its Gson adapter: the fields, their JSON names and their order. */
data class PaymentMethodDTO(
    @SerializedName("paymentMethodType")
    val paymentMethodType: String?,
    @SerializedName("outOfBand")
    val outOfBand: Boolean?,
    @SerializedName("payload")
    val payload: Map<String, Any?>?,
)

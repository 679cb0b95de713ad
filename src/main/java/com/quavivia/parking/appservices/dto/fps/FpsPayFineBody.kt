package com.quavivia.parking.appservices.dto.fps

import com.google.gson.annotations.SerializedName
import com.quavivia.parking.appservices.dto.parking.PaymentMethodDTO

/** The body that pays a fine: which fine, and how (the stored payment account in the payload). */
data class FpsPayFineBody(
    @SerializedName("fineId") val fineId: String,
    @SerializedName("fineLegalId") val fineLegalId: String,
    @SerializedName("paymentMethod") val paymentMethod: PaymentMethodDTO
)

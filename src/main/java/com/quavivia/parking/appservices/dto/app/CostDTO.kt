package com.quavivia.parking.appservices.dto.app

import com.google.gson.annotations.SerializedName

/** A cost: amount and ISO 4217 currency. */
data class CostDTO(
    @SerializedName("amount")
    val amount: Double? = null,
    @SerializedName("currency")
    val currency: String? = null,
)

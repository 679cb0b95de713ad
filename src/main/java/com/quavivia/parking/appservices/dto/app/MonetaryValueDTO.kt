package com.quavivia.parking.appservices.dto.app

import com.google.gson.annotations.SerializedName
import com.quavivia.paybyphoneparking.appservices.enumerations.CurrencyEnum

/** Written from its Gson adapter: the fields, their JSON names and their order. */
data class MonetaryValueDTO(
    @SerializedName("amount")
    val amount: Double,
    @SerializedName("currency")
    val currency: CurrencyEnum?,
)

package com.quavivia.parking.appservices.dto.payment

import com.google.gson.annotations.SerializedName
import com.quavivia.paybyphoneparking.appservices.enumerations.CurrencyEnum

/** Written from its Gson adapter: the fields, their JSON names and their order. */
data class AmountDTO(
    @SerializedName("value")
    val value: String?,
    @SerializedName("isoCurrencyCode")
    val currency: CurrencyEnum?,
)

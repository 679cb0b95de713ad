package com.quavivia.parking.appservices.dto.premierbays

import com.google.gson.annotations.SerializedName
import com.quavivia.paybyphoneparking.appservices.enumerations.CurrencyEnum

/** The price of a stay and the session it would give. */
data class QuoteResponseDTO(
    @SerializedName("amount") val amount: Double,
    @SerializedName("currency") val currency: CurrencyEnum?,
    @SerializedName("session") val session: PBSessionItemDTO?,
    @SerializedName("memberId") val memberId: String?,
    @SerializedName("ticketType") val ticketType: String?,
    @SerializedName("isExtension") val isExtension: Boolean,
)

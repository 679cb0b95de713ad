package com.quavivia.parking.appservices.dto.premierbays

import com.google.gson.annotations.SerializedName

/** A bought stay and its payment. */
data class PurchaseResponseDTO(
    @SerializedName("session") val session: PBSessionItemDTO?,
    @SerializedName("transactionId") val transactionId: String?,
)

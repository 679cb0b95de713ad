package com.quavivia.parking.appservices.dto.premierbays

import com.google.gson.annotations.SerializedName

/** Buys a stay (or with [sessionId] extends that session), paid with [paymentAccountId]. */
data class PurchaseRequestDTO(
    @SerializedName("location") val location: String,
    @SerializedName("durationMinutes") val durationMinutes: Int,
    @SerializedName("licensePlates") val licensePlates: List<String>?,
    @SerializedName("vehicleIDs") val vehicleIDs: List<String>?,
    @SerializedName("paymentAccountId") val paymentAccountId: String?,
    @SerializedName("sessionId") val sessionId: Long?,
)

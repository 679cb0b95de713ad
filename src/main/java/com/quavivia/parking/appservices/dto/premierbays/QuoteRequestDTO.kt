package com.quavivia.parking.appservices.dto.premierbays

import com.google.gson.annotations.SerializedName

/** The price of a stay: a new one, or with [sessionId] an extension of that session. */
data class QuoteRequestDTO(
    @SerializedName("location") val location: String,
    @SerializedName("durationMinutes") val durationMinutes: Int,
    @SerializedName("licensePlates") val licensePlates: List<String>?,
    @SerializedName("sessionId") val sessionId: Long?,
)

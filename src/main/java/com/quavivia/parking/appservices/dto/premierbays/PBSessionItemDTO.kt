package com.quavivia.parking.appservices.dto.premierbays

import com.google.gson.annotations.SerializedName

/**
 * Written from its users (the premier bays quote adapter and the sessions screen): one premier bay
 * session of the member. Times are RFC 3339 strings as the server sends them.
 */
data class PBSessionItemDTO(
    @SerializedName("parkingSessionId") val parkingSessionId: String?,
    @SerializedName("quoteId") val quoteId: String?,
    @SerializedName("locationId") val locationId: String?,
    @SerializedName("locationName") val locationName: String?,
    @SerializedName("licensePlate") val licensePlate: String?,
    @SerializedName("startTime") val startTime: String?,
    @SerializedName("expireTime") val expireTime: String?,
    @SerializedName("amount") val amount: Double,
    @SerializedName("currency") val currency: String?
)

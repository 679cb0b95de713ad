/*
 * Holds the request body for renewing a parking session, with Gson reading and writing each field
 * under the name in its @SerializedName. Only the session id and quote id are declared non-null.
 */
package com.quavivia.parking.appservices.dto.parking

import com.google.gson.annotations.SerializedName

data class RenewParkingSessionDTO(
        @SerializedName("parkingAccountId") val parkingAccountId: String?,
        @SerializedName("parkingSessionId") val parkingSessionId: String,
        @SerializedName("quoteId") val quoteId: String,
        @SerializedName("duration") val duration: DurationDTO?,
        @SerializedName("expireTime") val expireTime: String?,
        @SerializedName("paymentMethod") val paymentMethod: PaymentMethodDTO?,
        @SerializedName("paymentMode") val paymentMode: PaymentModeDTO?,
        @SerializedName("userSelectablePromotionId") val userSelectablePromotionId: String?,
        @SerializedName("cvv") val cvv: String?
) {
    /**
     * This empty companion lets extension functions be declared on
     * RenewParkingSessionDTO.Companion.
     */
    companion object
}

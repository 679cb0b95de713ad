/*
 * Carries the location, parking session and redemption code as three required JSON string fields.
 */
package com.quavivia.parking.appservices.dto.coupons

import com.google.gson.annotations.SerializedName

data class RedeemCouponDTO(
    @SerializedName("locationId") val locationId: String,
    @SerializedName("parkingSessionId") val parkingSessionId: String,
    @SerializedName("redemptionCode") val redemptionCode: String
)

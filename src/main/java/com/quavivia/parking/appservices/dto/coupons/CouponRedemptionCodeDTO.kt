/*
 * Carries a coupon's redemption codes as Gson-mapped JSON fields, and showWarning is kept as a
 * String rather than a Boolean.
 */
package com.quavivia.parking.appservices.dto.coupons

import com.google.gson.annotations.SerializedName

data class CouponRedemptionCodeDTO(

        @SerializedName("redemptionCode")
        val redemptionCode: String,

        @SerializedName("redemptionShortCode")
        val redemptionShortCode: String,

        @SerializedName("showWarning")
        val showWarning: String
)

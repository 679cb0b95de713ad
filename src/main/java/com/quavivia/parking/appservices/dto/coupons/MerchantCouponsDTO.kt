/*
 * Describes one merchant and its coupons as Gson-mapped JSON, with one MerchantCouponDetailsDTO
 * for each coupon.
 */
package com.quavivia.parking.appservices.dto.coupons

import com.google.gson.annotations.SerializedName

/**
 * The JSON key coupons fills merchantCouponsDetails, latitude and longitude are Doubles, and
 * visibleInApp and lowBalance are non-null Booleans.
 */
data class MerchantCouponsDTO(
        @SerializedName("merchantDisplayName")
        val merchantDisplayName: String,

        @SerializedName("streetAddress")
        val streetAddress: String,

        @SerializedName("latitude")
        val latitude: Double,

        @SerializedName("longitude")
        val longitude: Double,

        @SerializedName("coupons")
        val merchantCouponsDetails: List<MerchantCouponDetailsDTO>,

        @SerializedName("visibleInApp")
        val visibleInApp: Boolean,

        @SerializedName("lowBalance")
        val lowBalance: Boolean
)

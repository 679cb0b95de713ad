/*
 * Gson-mapped entry for one coupon in a merchant's coupon list, nested inside MerchantCouponsDTO.
 */
package com.quavivia.parking.appservices.dto.coupons

import com.google.gson.annotations.SerializedName

/**
 * minPurchaseToQualify is nullable, and its key lacks the Value suffix that CouponDTO uses.
 */
data class MerchantCouponDetailsDTO(
        @SerializedName("couponId")
        val couponId: String,

        @SerializedName("maxRedemptionValue")
        val maxRedemptionValue: MonetaryValueDTO,

        @SerializedName("minPurchaseToQualify")
        val minPurchaseToQualify: MonetaryValueDTO?
)

/*
 * Holds one coupon as JSON mapped by Gson, with each property bound to its same-named key through
 * SerializedName.
 */
package com.quavivia.parking.appservices.dto.coupons

import com.google.gson.annotations.SerializedName

/**
 * Both money fields use MonetaryValueDTO, and the minimum-purchase key carries a Value suffix.
 */
data class CouponDTO(

    @SerializedName("couponId")
    val couponId: String,

    @SerializedName("merchantId")
    val merchantId: String,

    @SerializedName("name")
    val name: String,

    @SerializedName("couponOffer")
    val couponOffer: String,

    @SerializedName("maxRedemptionValue")
    val maxRedemptionValue: MonetaryValueDTO,

    @SerializedName("productType")
    val productType: String,

    @SerializedName("minPurchaseToQualifyValue")
    val minPurchaseToQualifyValue: MonetaryValueDTO
)

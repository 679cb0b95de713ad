package com.quavivia.parking.appservices.services

import com.quavivia.parking.appservices.database.entities.core.Location
import com.quavivia.parking.appservices.dto.coupons.MerchantCouponsDTO
import com.quavivia.parking.appservices.dto.coupons.RedemptionStatusDTO

/** Written from its callers: merchant coupons of a location and their redemption. */
interface IPromotionService {
    suspend fun getMerchantCouponsForLocation(location: Location): List<MerchantCouponsDTO>

    suspend fun redeemCoupon(locationNumber: String, parkingSessionId: String, couponRedemptionCode: String)

    suspend fun pollForCouponRedemptionStatus(parkingSessionId: String): RedemptionStatusDTO
}

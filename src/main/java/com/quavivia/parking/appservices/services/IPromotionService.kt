/*
 * Declares the suspending coupon calls a caller works through: list a location's merchant coupons
 * or just ask whether it has any, redeem one by its code against a parking session, then read that
 * session's redemption status by session id.
 */
package com.quavivia.parking.appservices.services

import com.quavivia.parking.appservices.database.entities.core.Location
import com.quavivia.parking.appservices.dto.coupons.MerchantCouponsDTO
import com.quavivia.parking.appservices.dto.coupons.RedemptionStatusDTO

/** Merchant coupons at a location and their redemption against a parking session. */
interface IPromotionService {
    suspend fun getMerchantCouponsForLocation(location: Location): List<MerchantCouponsDTO>

    suspend fun doesLocationHaveMerchantCoupons(location: Location): Boolean

    suspend fun redeemCoupon(locationNumber: String, parkingSessionId: String, couponRedemptionCode: String)

    suspend fun pollForCouponRedemptionStatus(parkingSessionId: String): RedemptionStatusDTO
}

/*
 * Retrofit interface for listing a location's merchant coupons and redeeming a coupon.
 */
package com.quavivia.parking.appservices.gateways

import com.quavivia.parking.appservices.dto.coupons.MerchantCouponsDTO
import com.quavivia.parking.appservices.dto.coupons.RedeemCouponDTO
import com.quavivia.parking.appservices.dto.coupons.RedemptionStatusDTO
import com.quavivia.parking.appservices.dto.error.CouponRedemptionError
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Both calls are suspend functions with plain body types, so a non-2xx reply throws an
 * HttpException.
 */
interface MerchantGateway {
  /**
   * The path is relative, so it is appended to the base URL's path, and locationId is URL-encoded
   * as one segment.
   */
  @GET("merchant/v1/location/{locationId}/merchants")
  suspend fun getLocationMerchantsCoupons(@Path("locationId") locationId: String): List<MerchantCouponsDTO>

  /** Redeems a merchant's one-time code against a parking session; answers the redemption. */
  @CouponRedemptionError
  @POST("merchant/v1/coupons:redeem")
  suspend fun redeemCoupon(@Body redeemCoupon: RedeemCouponDTO): RedemptionStatusDTO
}

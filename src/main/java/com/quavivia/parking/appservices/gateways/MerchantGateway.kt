package com.quavivia.parking.appservices.gateways

import com.quavivia.parking.appservices.dto.coupons.MerchantCouponsDTO
import retrofit2.http.GET
import retrofit2.http.Path

interface MerchantGateway {
  /**
   * No leading slash, so the path resolves under the base URL's path.
   */
  @GET("merchant/v1/location/{locationId}/merchants")
  suspend fun getLocationMerchantsCoupons(@Path("locationId") locationId: String): List<MerchantCouponsDTO>
}

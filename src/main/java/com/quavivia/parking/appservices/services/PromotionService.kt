package com.quavivia.parking.appservices.services

import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.parking.appservices.database.database.QuaviViaDatabase
import com.quavivia.parking.appservices.database.entities.core.Location
import com.quavivia.parking.appservices.dto.coupons.MerchantCouponsDTO
import com.quavivia.parking.appservices.dto.coupons.RedeemCouponDTO
import com.quavivia.parking.appservices.dto.coupons.RedemptionStatusDTO
import com.quavivia.parking.appservices.exceptions.QuaviViaException
import com.quavivia.parking.appservices.gateways.MerchantGateway
import com.quavivia.parking.appservices.network.NetworkSetup
import com.quavivia.parking.appservices.providers.url.API
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.util.concurrent.ConcurrentHashMap

/**
 * Merchant coupons (promotions host): the merchants that offer coupons at a location, and the
 * redemption of a merchant's code against a parking session.
 */
class PromotionService(
    private val userAccountService: UserAccountService,
    private val database: QuaviViaDatabase,
    private val networkSetup: NetworkSetup,
    private val ioDispatcher: CoroutineDispatcher
) : IPromotionService {
    private val gateway: MerchantGateway by lazy {
        NetworkSetup.retrofit(AndroidClientContext.appContext, networkSetup,
            API.PROMOTIONS, isOkClient = false).create(MerchantGateway::class.java)
    }

    /** The latest redemption of each parking session, as the server answered it. */
    private val redemptions = ConcurrentHashMap<String, RedemptionStatusDTO>()

    private suspend fun <T> call(block: suspend () -> T): T =
        withContext(ioDispatcher) { networkSetup.catchAllApiNetworkActionCall(block) }

    override suspend fun getMerchantCouponsForLocation(location: Location): List<MerchantCouponsDTO> =
        call { gateway.getLocationMerchantsCoupons(location.locationNumber) }

    /** True when a merchant shown in the app offers a coupon at [location]. */
    override suspend fun doesLocationHaveMerchantCoupons(location: Location): Boolean =
        getMerchantCouponsForLocation(location).any { it.visibleInApp && it.merchantCouponsDetails.isNotEmpty() }

    override suspend fun redeemCoupon(locationNumber: String, parkingSessionId: String, couponRedemptionCode: String) {
        redemptions[parkingSessionId] = call { gateway.redeemCoupon(RedeemCouponDTO(locationNumber, parkingSessionId, couponRedemptionCode)) }
    }

    /** The outcome of the last redemption for [parkingSessionId]. */
    override suspend fun pollForCouponRedemptionStatus(parkingSessionId: String): RedemptionStatusDTO =
        redemptions[parkingSessionId] ?: throw QuaviViaException.createInternalException("No coupon redemption for $parkingSessionId")
}

package com.quavivia.parking.appservices.services

import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.parking.appservices.dto.premierbays.PBSessionItemDTO
import com.quavivia.parking.appservices.gateways.PremierBaysGateway
import com.quavivia.parking.appservices.network.NetworkSetup
import com.quavivia.parking.appservices.providers.url.API

/** Premier (bookable) bays: the sessions the member bought there. */
class PremierBaysService(private val userAccountService: UserAccountService) {
    private val gateway: PremierBaysGateway by lazy {
        NetworkSetup.retrofit(AndroidClientContext.appContext, AndroidClientContext.networkSetup,
            API.PREMIER_BAYS, isOkClient = false).create(PremierBaysGateway::class.java)
    }

    /** The signed-in member's premier bay sessions; throws the logged-out error without a member. */
    suspend fun getSessions(): List<PBSessionItemDTO> {
        userAccountService.requireUserAcccountFromLocalCache()
        return AndroidClientContext.networkSetup.catchAllApiNetworkActionCall { gateway.getSessions().sessions }
    }
}

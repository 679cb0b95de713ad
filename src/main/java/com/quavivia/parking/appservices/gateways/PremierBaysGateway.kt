package com.quavivia.parking.appservices.gateways

import com.quavivia.parking.appservices.dto.premierbays.PBSessionCollectionDTO
import retrofit2.http.GET

/** The premier bays host (API.PREMIER_BAYS). */
interface PremierBaysGateway {
    /** The signed-in member's premier bay sessions, latest first. */
    @GET("/premierbays/v1/sessions")
    suspend fun getSessions(): PBSessionCollectionDTO
}

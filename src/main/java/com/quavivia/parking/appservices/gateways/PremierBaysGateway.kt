/*
 * Suspend Retrofit calls on the premier bays host; each returns its decoded body, so a non-2xx
 * status throws.
 */
package com.quavivia.parking.appservices.gateways

import com.quavivia.parking.appservices.annotations.AuthorizationTokenNotRequired
import com.quavivia.parking.appservices.dto.premierbays.PBLocationCollectionDTO
import com.quavivia.parking.appservices.dto.premierbays.PBSessionCollectionDTO
import com.quavivia.parking.appservices.dto.premierbays.PurchaseRequestDTO
import com.quavivia.parking.appservices.dto.premierbays.PurchaseResponseDTO
import com.quavivia.parking.appservices.dto.premierbays.QuoteRequestDTO
import com.quavivia.parking.appservices.dto.premierbays.QuoteResponseDTO
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/** The premier bays host (API.PREMIER_BAYS): car parks, quotes and the member's sessions. */
interface PremierBaysGateway {

    /**
     * The only call here marked so that NetworkSetup's authorization interceptor adds no bearer
     * token; the other three carry the token when the provider gives one.
     */
    @AuthorizationTokenNotRequired
    @GET("/premierbays/v1/locations")
    suspend fun locations(): PBLocationCollectionDTO

    @POST("/premierbays/v1/quotes")
    suspend fun quote(@Body request: QuoteRequestDTO): QuoteResponseDTO

    @POST("/premierbays/v1/sessions")
    suspend fun purchase(@Body request: PurchaseRequestDTO): PurchaseResponseDTO

    /**
     * Same path as purchase: this GET reads the member's sessions, while purchase's POST creates
     * one.
     */
    @GET("/premierbays/v1/sessions")
    suspend fun sessions(): PBSessionCollectionDTO
}

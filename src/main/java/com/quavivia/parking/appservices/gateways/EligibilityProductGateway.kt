/*
 * Retrofit interface for fetching a permit product and the eligibility types attached to it, both
 * keyed by the same product id string.
 */
package com.quavivia.parking.appservices.gateways

import com.quavivia.parking.appservices.dto.permit.eligibility.type.EligibilityTypesDTO
import com.quavivia.parking.appservices.dto.permit.product.ProductDTO
import retrofit2.http.GET
import retrofit2.http.Path

interface EligibilityProductGateway {

    @GET("v1/products/{productId}/eligibilityTypes")
    suspend fun eligibilityTypes (
        @Path("productId") productId: String,
    ): EligibilityTypesDTO

    @GET("v1/products/{productId}")
    suspend fun product (@Path("productId") productId: String): ProductDTO
}

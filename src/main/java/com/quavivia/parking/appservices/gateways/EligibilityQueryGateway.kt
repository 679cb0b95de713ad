/*
 * Retrofit interface that looks up a member's eligibilities, passing the member id as a query
 * parameter.
 */
package com.quavivia.parking.appservices.gateways

import com.quavivia.parking.appservices.dto.permit.eligibility.EligibilitiesDTO
import retrofit2.http.GET
import retrofit2.http.Query

interface EligibilityQueryGateway {

    @GET("v1/eligibilities")
    suspend fun eligibilities (@Query("memberId") memberId: String): EligibilitiesDTO

}

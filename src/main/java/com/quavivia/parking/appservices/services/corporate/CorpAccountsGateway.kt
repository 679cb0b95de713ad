/*
 * Suspend Retrofit GETs that fetch corporate profiles and payment accounts as parsed lists.
 */
package com.quavivia.parking.appservices.services.corporate

import com.quavivia.parking.appservices.services.corporate.dto.CorpParkerProfileDTO
import com.quavivia.parking.appservices.services.corporate.dto.CorpPaymentAccountDTO
import retrofit2.http.GET

interface CorpAccountsGateway {
    /**
     * The leading slash makes this path replace any path part of the base URL.
     */
    @GET("/core/corporate/v1/profiles")
    suspend fun parkerProfiles(): List<CorpParkerProfileDTO>

    @GET("/core/corporate/v1/paymentAccountsSpa")
    suspend fun paymentAccountsSpa(): List<CorpPaymentAccountDTO>
}

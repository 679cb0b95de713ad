/*
 * Retrofit interface for the fine payment service. Its paths begin with a slash, so Retrofit
 * resolves them from the host root and ignores any path in the base URL.
 */
package com.quavivia.parking.appservices.gateways

import com.quavivia.parking.appservices.dto.fps.FpsCityDTO
import com.quavivia.parking.appservices.dto.fps.FpsFineSearchBodyDTO
import com.quavivia.parking.appservices.dto.fps.FpsFineSearchResultDTO
import com.quavivia.parking.appservices.dto.fps.FpsPayFineBody
import com.quavivia.parking.appservices.dto.fps.FpsPaymentDTO
import com.quavivia.parking.appservices.dto.fps.FpsPaymentsDTO
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

interface FpsGatewayRetrofit {

    @GET("/fpspayments/v2/cities")
    suspend fun getCitiesList(): List<FpsCityDTO>

    /**
     * Returns a Response, so a non-2xx search reply is handed back for the caller to inspect
     * instead of being thrown.
     */
    @POST("/fpspayments/v1/fines-search")
    suspend fun searchFine(@Body body: FpsFineSearchBodyDTO): Response<FpsFineSearchResultDTO>

    /**
     * If-Match carries the etag, so under HTTP conditional request rules the server applies the
     * payment only while that etag still matches.
     */
    @POST("/fpspayments/v1/payments")
    suspend fun payFine(
        @Header("If-Match") etag: String,
        @Body body: FpsPayFineBody
    ): FpsPaymentDTO

    @GET("/fpspayments/v1/payments")
    suspend fun getPaymentsForUser(): Response<FpsPaymentsDTO>

    @GET("/fpspayments/v1/payments/{fpsPaymentId}")
    suspend fun getPayment(@Path("fpsPaymentId") id: String): FpsPaymentDTO
}

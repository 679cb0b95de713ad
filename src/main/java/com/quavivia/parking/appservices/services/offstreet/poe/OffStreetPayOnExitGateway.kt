package com.quavivia.parking.appservices.services.offstreet.poe

import com.quavivia.parking.appservices.dto.error.PayOnExitError
import com.quavivia.parking.appservices.dto.app.PayOnExitQuoteDTO
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Retrofit interface of off-street pay-on-exit (OFF_STREET host). The tree names no paths for it;
 * these are the ones the local server defines.
 */
interface OffStreetPayOnExitGateway {

    /** Asks for the quote of leaving the car park now. */
    @PayOnExitError
    @POST("/offstreet/payonexit/v1/quotes")
    suspend fun fetchQuote(@Body request: PayOnExitQuoteRequestDTO): PayOnExitQuoteDTO

    /** The quote's current state; polled until it is paid or failed. */
    @PayOnExitError
    @GET("/offstreet/payonexit/v1/quotes/{quoteId}")
    suspend fun getchQuoteStatus(@Path("quoteId") quoteId: String): PayOnExitQuoteDTO
}

/** Body of a pay-on-exit quote request. */
data class PayOnExitQuoteRequestDTO(val locationId: String, val vehicleId: String, val licensePlate: String)

suspend fun OffStreetPayOnExitGateway.fetchQuote(locationId: String, vehicleId: String, licensePlate: String): PayOnExitQuoteDTO =
    fetchQuote(PayOnExitQuoteRequestDTO(locationId, vehicleId, licensePlate))

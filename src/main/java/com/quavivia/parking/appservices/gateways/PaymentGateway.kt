package com.quavivia.parking.appservices.gateways

import com.quavivia.parking.appservices.dto.payment.PaymentAccountDTO
import com.quavivia.parking.appservices.dto.payment.PaymentCardDto
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The payment accounts (cards and phone-bill accounts) of the signed-in member, on the payments
 * host. Paths start with "/", so they resolve from the host root.
 */
interface PaymentGateway {
    @GET("/paymentservice/v3/accounts")
    suspend fun getPaymentAccounts(): PaymentAccountDTO

    @GET("/paymentservice/v3/accounts/{paymentAccountId}")
    suspend fun getPaymentAccount(@Path("paymentAccountId") paymentAccountId: String): PaymentCardDto

    /** Adds a card: number, expiry, CVV, name, email, zip code and the reCAPTCHA token. */
    @POST("/paymentservice/v3/accounts")
    suspend fun createPaymentAccount(@Body body: Map<String, @JvmSuppressWildcards Any?>): PaymentCardDto
}

package com.quavivia.parking.appservices.gateways

import com.quavivia.parking.appservices.dto.payment.AuthorizeOrderDTO
import com.quavivia.parking.appservices.dto.payment.OrderDTO
import com.quavivia.parking.appservices.dto.payment.PaymentAccountDTO
import com.quavivia.parking.appservices.dto.payment.PaymentCardDto
import com.quavivia.parking.appservices.dto.payment.PendingOrderDTO
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The payment accounts (cards and phone-bill accounts) of the signed-in member, and the orders
 * that wait for a payment made outside the parking call, on the payments host. Paths start with
 * "/", so they resolve from the host root.
 */
interface PaymentGateway {
    @GET("/paymentservice/v3/accounts")
    suspend fun getPaymentAccounts(): PaymentAccountDTO

    @GET("/paymentservice/v3/accounts/{paymentAccountId}")
    suspend fun getPaymentAccount(@Path("paymentAccountId") paymentAccountId: String): PaymentCardDto

    /** Adds a card: number, expiry, CVV, name, email, zip code and the reCAPTCHA token. */
    @POST("/paymentservice/v3/accounts")
    suspend fun createPaymentAccount(@Body body: Map<String, @JvmSuppressWildcards Any?>): PaymentCardDto

    /** The member's orders that wait for their payment, each with what is due (and a mobile token for the payment SDK). */
    @GET("/paymentservice/v3/orders/pending")
    suspend fun getPendingOrders(): List<PendingOrderDTO>

    /** Pays the order with the nonce the wallet gave; an order that can't be paid answers 400. */
    @POST("/paymentservice/v3/orders/{orderId}:authorize")
    suspend fun authorizeOrder(@Path("orderId") orderId: String, @Body body: AuthorizeOrderDTO): Response<OrderDTO>
}

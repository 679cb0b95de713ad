package com.quavivia.parking.appservices.services.payment.processor.v3

import com.quavivia.parking.appservices.dto.payment.processor.v3.PaymentOrderRequestDTO
import com.quavivia.parking.appservices.dto.payment.processor.v3.PaymentOrderResponseDTO
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Payment orders of the v3 payment processor, on the payments host. Both calls give the raw
 * response: creating answers 201, and reading answers 404 {type: NoResult} until the order exists.
 */
interface PaymentProcessorGateway {
    @POST("/paymentservice/v3/orders")
    suspend fun createPaymentOrder(@Body paymentOrder: PaymentOrderRequestDTO): Response<PaymentOrderResponseDTO>

    @GET("/paymentservice/v3/orders/{orderId}")
    suspend fun getPaymentOrder(@Path("orderId") orderId: String): Response<PaymentOrderResponseDTO>
}

/*
 * Turns Retrofit responses for payment orders into DTOs or results, and decides whether a poll
 * should run again. Response bodies are serialized again with the shared gson instance and read
 * back as PaymentOrderResponseDTO, so any body type T works. Creating an order demands status 201.
 * Fetching an order accepts any 2xx, maps 404 to an ApiError and throws HttpException for every
 * other status. repeatPolling picks one predicate per PollingType, and each predicate logs its
 * decision under the payment processor tag.
 */
package com.quavivia.parking.appservices.services.payment.processor.v3

import com.quavivia.parking.appservices.database.entities.core.gson
import com.quavivia.parking.appservices.dto.payment.processor.v3.PaymentOrderError
import com.quavivia.parking.appservices.dto.payment.processor.v3.PaymentOrderResponseDTO
import com.quavivia.parking.appservices.dto.payment.processor.v3.PaymentOrderResult
import com.quavivia.parking.appservices.dto.payment.processor.v3.TransactionStatusEnum
import com.quavivia.parking.appservices.extensions.debug
import com.quavivia.parking.appservices.logging.LogTag

import retrofit2.HttpException
import retrofit2.Response

object PaymentProcessorUtil {

    fun <T> Response<T>.processCreatePaymentOrderResponse(): PaymentOrderResponseDTO? {
        // Only 201 counts as success, so even a 200 throws HttpException.
        if (code() != 201) {
            throw HttpException(this)
        }
        // The body is written to JSON and read back so it can be parsed as the DTO whatever T is.
        // With Gson, a null body comes back as null, which is why the return type is nullable.
        val json = gson.toJson(body())
        return gson.fromJson(json, PaymentOrderResponseDTO::class.java)
    }

    fun <T> Response<T>.processGetPaymentOrderResponse(): PaymentOrderResult {
        return if (isSuccessful) {
            val json = gson.toJson(body())
            PaymentOrderResult.Success(gson.fromJson(json, PaymentOrderResponseDTO::class.java))
        } else {
            // A 404 is returned as an ApiError instead of being thrown, so GetOrderById polling
            // can retry on it. An empty error body gives ApiError(null).
            if (code() == 404) {
                val errorString = errorBody()?.string()
                PaymentOrderResult.ApiError(
                    if (errorString.isNullOrEmpty()) null else gson.fromJson(
                        errorString,
                        PaymentOrderError::class.java
                    )
                )
            } else {
                throw HttpException(this)
            }
        }
    }

    /**
     * Returns true when the poll should run again. For example, PollChallengedOrder with a Success
     * whose last transaction is ChallengeRequired returns true, while an ApiError returns false
     * for both order-status polling types.
     */
    fun PaymentOrderResult.repeatPolling(pollingType: PollingType): Boolean {
        return when (pollingType) {
            PollingType.GetOrderById -> orderNotFoundError()
            PollingType.PollInitiateAuthenticationOrder -> shouldPollForInitiateAuthenticationOrder()
            PollingType.PollChallengedOrder -> shouldPollForChellengedOrder()
        }
    }

    private fun PaymentOrderResult.orderNotFoundError(): Boolean {
        return if (this is PaymentOrderResult.ApiError) {
            val type = this.error?.type
            val status = this.error?.status
            // Both fields must match, so a null error, or type NoResult with status 500, gives
            // false.
            val result = type == "NoResult" && status == 404
            debug(
                "check orderNotFoundError: $result type: ${type} status: ${status} ",
                LogTag.PAYMENT_PROCESSOR
            )
            result
        } else {
            debug("check orderNotFoundError: false", LogTag.PAYMENT_PROCESSOR)
            false
        }
    }


    private fun PaymentOrderResult.shouldPollForChellengedOrder(): Boolean {
        return if (this is PaymentOrderResult.Success) {
            val status = this.data.lastTransaction.status
            val result = status == TransactionStatusEnum.ChallengeRequired
            debug("check shouldPollForChellengedOrder: $result", LogTag.PAYMENT_PROCESSOR)
            result
        } else {
            debug("check shouldPollForChellengedOrder: false", LogTag.PAYMENT_PROCESSOR)
            false
        }
    }

    private fun PaymentOrderResult.shouldPollForInitiateAuthenticationOrder(): Boolean {
        return if (this is PaymentOrderResult.Success) {
            val status = this.data.lastTransaction.status
            // Polling continues only while the last transaction is Pending; any other status ends
            // it.
            val result = status == TransactionStatusEnum.Pending
            debug(
                "check shouldPollForInitiateAuthenticationOrder: ${result}",
                LogTag.PAYMENT_PROCESSOR
            )
            result
        } else {
            debug("check shouldPollForInitiateAuthenticationOrder: false", LogTag.PAYMENT_PROCESSOR)
            false
        }
    }

    /**
     * Each value selects one branch of repeatPolling. That when has no else branch, so adding a
     * value needs a new branch there.
     */
    enum class PollingType {
        GetOrderById,
        PollChallengedOrder,
        PollInitiateAuthenticationOrder,
    }
}

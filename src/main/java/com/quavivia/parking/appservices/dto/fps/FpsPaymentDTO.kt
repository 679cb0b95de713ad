/*
 * Describes an FPS payment response for Gson to deserialize. The top level holds an id, a
 * modification time, a payment result and order items. To reach the amount, currency and
 * reference, a reader must go through paymentResult.content?.details. Several Kotlin names differ
 * from their JSON keys, so the @SerializedName values are what must match the API.
 */
package com.quavivia.parking.appservices.dto.fps

import com.google.gson.annotations.SerializedName
import com.quavivia.paybyphoneparking.appservices.enumerations.CurrencyEnum

/**
 * Payment objects returned from FPS API
 */
data class FpsPaymentDTO(
    @SerializedName("id")
    val id: String,
    @SerializedName("lastModifiedDatetime")
    val lastModified: String,
    @SerializedName("paymentResult")
    val paymentResult: PaymentResultDTO,
    @SerializedName("orderItems")
    val orderItems: List<OrderItemDTO>
) {
    /**
     * Outcome of the payment action, with statusCode read from paymentActionStatusCode. Content
     * may be null, so callers must null-check it before reading details.
     */
    data class PaymentResultDTO(
        @SerializedName("paymentActionStatusCode")
        val statusCode: String,
        @SerializedName("reason")
        val reason: String?,
        @SerializedName("content")
        val content: ContentDTO?
    ) {
        /**
         * Wrapper whose only JSON key, "data", is exposed here as details.
         */
        data class ContentDTO(
            @SerializedName("data")
            val details: DataDTO
        ) {
            /**
             * amount and createdTimestamp stay raw strings, and nothing here parses them as
             * numbers or dates.
             */
            data class DataDTO(
                @SerializedName("amount")
                val amount: String,
                @SerializedName("challengeQuestion")
                val challengeQuestion: String?,
                @SerializedName("createdTimestamp")
                val createdTimestamp: String,
                @SerializedName("currency")
                val currency: CurrencyEnum,
                @SerializedName("paymentRefId")
                val paymentRefId: String,
                @SerializedName("paymentStatus")
                val paymentStatus: String?,
                @SerializedName("transactionStatus")
                val transactionStatus: String
            )
        }
    }
    /**
     * One order line whose fine data is nullable, so an item can carry a type with no fine
     * attached.
     */
    data class OrderItemDTO(
        @SerializedName("data")
        val data: FpsFineDTO?,
        @SerializedName("orderItemType")
        val orderItemType: String
    )
}

/*
 * Represents a payment order response as Gson reads it: the order id, the order's overall status
 * and its last transaction, with value equality over all three.
 */
package com.quavivia.parking.appservices.dto.payment.processor.v3

import com.google.gson.annotations.SerializedName

class PaymentOrderResponseDTO(

    @SerializedName("lastTransaction") val lastTransaction: LastTransactionDTO,

    @SerializedName("orderId")

    val orderId: String,

    @SerializedName("status") val status: PaymentOrderStatusEnum

) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaymentOrderResponseDTO) return false

        // lastTransaction is compared with the field-wise equals of LastTransactionDTO, so two
        // responses match only if their transactions match in every field.
        if (lastTransaction != other.lastTransaction) return false
        if (orderId != other.orderId) return false
        if (status != other.status) return false

        return true
    }

    override fun hashCode(): Int {
        var result = lastTransaction.hashCode()
        result = 31 * result + orderId.hashCode()
        result = 31 * result + status.hashCode()
        return result
    }

    override fun toString(): String {
        return "PaymentOrderResponseDTO(lastTransaction=$lastTransaction, orderId=$orderId, status=$status)"
    }
}

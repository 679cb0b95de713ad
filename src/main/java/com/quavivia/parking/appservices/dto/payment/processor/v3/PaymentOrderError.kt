/*
 * Pairs an error type string with a numeric status, and compares and hashes instances by both
 * values.
 */
package com.quavivia.parking.appservices.dto.payment.processor.v3

class PaymentOrderError(
    val type: String,
    val status: Int
)  {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaymentOrderError) return false

        if (type != other.type) return false
        if (status != other.status) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        // The hash folds status into the hash of type with a factor of 31, so equal pairs hash
        // alike.
        result = 31 * result + status.hashCode()
        return result
    }

    override fun toString(): String {
        return "PaymentOrderError(type=$type, status=$status)"
    }
}

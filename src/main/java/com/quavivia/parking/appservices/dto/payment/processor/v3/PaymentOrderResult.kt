/*
 * Wraps the outcome of a payment order call as either Success, which holds the response, or
 * ApiError, which holds an optional error. Because the class is sealed, a when over it can cover
 * both cases without an else branch.
 */
package com.quavivia.parking.appservices.dto.payment.processor.v3

sealed class PaymentOrderResult {
    class Success(val data: PaymentOrderResponseDTO) : PaymentOrderResult() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Success) return false
            if (data != other.data) return false
            return true
        }

        override fun hashCode(): Int {
            return data.hashCode()
        }

        override fun toString(): String {
            return "Success(data=$data)"
        }
    }

    class ApiError(val error: PaymentOrderError?) : PaymentOrderResult() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ApiError) return false

            if (error != other.error) return false

            return true
        }

        override fun hashCode(): Int {
            // A null error hashes to 0, and two ApiError instances whose errors are both null are
            // equal.
            return error?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "ApiError(error=$error)"
        }
    }
}

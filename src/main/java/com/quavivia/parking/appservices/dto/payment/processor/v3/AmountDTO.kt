/*
 * Holds an amount and its currency code as Gson reads or writes them, and compares instances by
 * both values.
 */
package com.quavivia.parking.appservices.dto.payment.processor.v3

import com.google.gson.annotations.SerializedName

class AmountDTO(

    @SerializedName("value") val value: Float,

    @SerializedName("isoCurrencyCode") val isoCurreancyCode: String

) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AmountDTO) return false

        // compareTo is used instead of ==, so NaN equals NaN and 0.0f differs from -0.0f, which
        // matches Float.hashCode below.
        if (value.compareTo(other.value) != 0) return false
        if (isoCurreancyCode != other.isoCurreancyCode) return false

        return true
    }

    override fun hashCode(): Int {
        var result = value.hashCode()
        result = 31 * result + isoCurreancyCode.hashCode()
        return result
    }

    override fun toString(): String {
        return "AmountDTO(value=$value, isoCurreancyCode=$isoCurreancyCode)"
    }
}

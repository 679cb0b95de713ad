/*
 * Carries the latest transaction of a payment order as Gson maps it from JSON: its id, status and
 * type, plus optional product detail, result code, reason and challenge fields. Equality, hashing
 * and the string form all cover the same eight fields, so instances compare by content.
 */
package com.quavivia.parking.appservices.dto.payment.processor.v3

import com.google.gson.annotations.SerializedName

class LastTransactionDTO(

    @SerializedName("transactionId") val transactionId: String,

    @SerializedName("status") val status: TransactionStatusEnum,

    @SerializedName("type") val type: TransactionTypeEnum,

    @SerializedName("productDetail") val productDetail: ProductDetailDTO?,

    @SerializedName("code") val code: Int?,

    @SerializedName("reason") val reason: String?,

    @SerializedName("challengeQuestion") val challengeQuestion: String?,

    @SerializedName("hiddenIframe") val hiddenIframe: String?

) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LastTransactionDTO) return false

        // Nullable fields are compared with ==, which is null-safe: two nulls count as equal, but
        // null against a value does not.
        if (transactionId != other.transactionId) return false
        if (status != other.status) return false
        if (type != other.type) return false
        if (productDetail != other.productDetail) return false
        if (code != other.code) return false
        if (reason != other.reason) return false
        if (challengeQuestion != other.challengeQuestion) return false
        if (hiddenIframe != other.hiddenIframe) return false

        return true
    }

    override fun hashCode(): Int {
        var result = transactionId.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + type.hashCode()
        // A null field adds 0, so two instances that equals accepts always hash alike; for
        // example, a null code just multiplies the running result by 31.
        result = 31 * result + (productDetail?.hashCode() ?: 0)
        result = 31 * result + (code?.hashCode() ?: 0)
        result = 31 * result + (reason?.hashCode() ?: 0)
        result = 31 * result + (challengeQuestion?.hashCode() ?: 0)
        result = 31 * result + (hiddenIframe?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "LastTransactionDTO(transactionId=$transactionId, status=$status, type=$type, productDetail=$productDetail, code=$code, reason=$reason, challengeQuestion=$challengeQuestion, hiddenIframe=$hiddenIframe)"
    }
}

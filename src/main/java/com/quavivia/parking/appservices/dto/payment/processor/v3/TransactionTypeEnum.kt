package com.quavivia.parking.appservices.dto.payment.processor.v3

import com.google.gson.annotations.SerializedName

enum class TransactionTypeEnum {
    /**
     * Temporary hold on payment source without capturing the funds before hold expires.
     */
    @SerializedName("Authorization")
    Authorization,

    /**
     * Retrieve funds against previous authorization.
     */
    @SerializedName("Capture")
    Capture,

    /**
     * Hold and retrieval of funds in the same step.
     */
    @SerializedName("AuthAndCapture")
    AuthAndCapture,

    /**
     * Cancel pending transaction and release payment method.
     */
    @SerializedName("Void")
    Void,

    /**
     * Partial or full refund to original source of funds.
     */
    @SerializedName("Refund")
    Refund,

    /**
     * Verifying payment account (credit card).
     */
    @SerializedName("Validation")
    Validation
}

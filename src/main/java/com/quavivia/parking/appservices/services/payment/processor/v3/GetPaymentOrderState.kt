/*
 * Models the outcomes of reading a payment order: authentication is needed, a challenge must be
 * answered, the order succeeded, or it failed. Callers branch on the subtype.
 */
package com.quavivia.parking.appservices.services.payment.processor.v3

import com.quavivia.parking.appservices.database.entities.core.PaymentOrder

sealed class GetPaymentOrderState {
    data class InitiateAuthentication(
        val paymentOrder: PaymentOrder,
        val hiddenIframe: String
    ) : GetPaymentOrderState()

    data class Challenged(
        val paymentOrder: PaymentOrder,
        val challengeQuestion: String
    ) : GetPaymentOrderState()

    data class Success(val paymentOrder: PaymentOrder) :
        GetPaymentOrderState()

    /**
     * Only the exception is public; the order, error code and reason stay private to the instance.
     */
    data class Error(
        private val paymentOrder: PaymentOrder? = null,
        private val errorCode: Int? = -1,
        private val reason: String? = "",
        val exception: Throwable
    ) : GetPaymentOrderState()
}

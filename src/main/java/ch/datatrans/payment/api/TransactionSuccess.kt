package ch.datatrans.payment.api

import ch.datatrans.payment.paymentmethods.PaymentMethodType

/** A transaction that ended authorized (or, for a registration, with a saved method). */
data class TransactionSuccess(
    val transactionId: String,
    val paymentMethodType: PaymentMethodType?,
)

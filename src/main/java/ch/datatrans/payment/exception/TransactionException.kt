package ch.datatrans.payment.exception

import ch.datatrans.payment.paymentmethods.PaymentMethodType

/**
 * The error a transaction ends with, reported through TransactionListener.onTransactionError.
 */
open class TransactionException(
    message: String?,
    cause: Throwable? = null,
    open val paymentMethodType: PaymentMethodType? = null,
    val transactionId: String? = null,
) : Exception(message, cause)

package ch.datatrans.payment.exception

import ch.datatrans.payment.paymentmethods.PaymentMethodType

/** A failure inside the SDK or on the way to the backend. */
class TechnicalException(
    message: String,
    cause: Throwable?,
    paymentMethodType: PaymentMethodType?,
    transactionId: String?,
) : TransactionException(message, cause, paymentMethodType, transactionId)

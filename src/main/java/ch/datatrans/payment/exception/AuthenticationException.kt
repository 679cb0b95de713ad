package ch.datatrans.payment.exception

import ch.datatrans.payment.paymentmethods.PaymentMethodType

/** The payment was refused: the backend or the payment method did not authorize it. */
class AuthenticationException(
    cause: Exception,
    paymentMethodType: PaymentMethodType?,
    transactionId: String?,
) : TransactionException(cause.message, cause, paymentMethodType, transactionId)

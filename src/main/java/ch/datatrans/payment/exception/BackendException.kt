package ch.datatrans.payment.exception

/** The backend answered with an error for the transaction it names. */
class BackendException(
    message: String,
    val transactionId: String?,
    val code: String? = null,
) : Exception(message)

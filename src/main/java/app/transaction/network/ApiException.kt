package app.transaction.network

import java.io.IOException

/** The backend could not be reached or failed (no answer, or a 5xx); the request may be retried. */
internal class ApiException(message: String, cause: Throwable? = null) : IOException(message, cause)

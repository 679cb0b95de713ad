@file:JvmName("IErrorDtoKt")

package com.quavivia.parking.appservices.dto.error

import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.parking.appservices.exceptions.QuaviViaException
import com.quavivia.parking.appservices.extensions.debug
import com.quavivia.parking.appservices.extensions.javaClassSimpleName

/**
 * General convenience method that generates exception from a DTO to be used in error handling.
 *
 * @return [QuaviViaException] using this DTO
 */
@Suppress("unused")
fun IErrorDto.createQuaviViaException(): QuaviViaException {
    // Throws NullPointerException for DTOs whose errorCodeDetails() is null, such as BaseErrorDto
    // and CommonErrorDto.
    val errorCodeDetails = errorCodeDetails()!!
    val errorDescription =
        if (AndroidClientContext.isAppContextInitialized()) {
            AndroidClientContext.appContext.resources.getString(errorCodeDetails.stringId())
        } else {
            // Without an app context, the message is just the resource id's digits, not readable
            // text.
            errorCodeDetails.stringId().toString()
        }
    debug("$javaClassSimpleName - $this")
    // The error code is stored as the resolution statement.
    val exception = QuaviViaException(
        _identifier = identifier(),
        _message = errorDescription,
        _problemStatement = "",
        _resolutionStatement = errorCodeDetails.code()
    )
    exception.errorDto = this
    debug("errorDTO: ${exception.errorDto}")
    debug("$javaClassSimpleName - exception: $exception")
    return exception
}

/**
 * Null for any throwable that is not a QuaviViaException, or one with no DTO or no code details.
 */
fun Throwable.toErrorCodeDetails(): IErrorCodeDetails? {
    (this as? QuaviViaException)?.let { pbpException ->
        val iErrorCodeDetails = pbpException.errorDto?.errorCodeDetails()
        debug("${this@toErrorCodeDetails.javaClassSimpleName} errorCodeDetails: $iErrorCodeDetails")
        return iErrorCodeDetails
    } ?: return null
}

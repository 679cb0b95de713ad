package com.quavivia.paybyphoneparking.appservices.interfaces

import com.quavivia.paybyphoneparking.appservices.exceptions.QuaviViaException

/**
 * Represents either a successful response or an error response.
 */
sealed class Response<out T> {
    data class Success<out T>(val data: T) : Response<T>()
    /**
     * Nothing with out T lets one Failure stand for any Response<T>.
     */
    data class Failure(val exception: QuaviViaException) : Response<Nothing>()
}

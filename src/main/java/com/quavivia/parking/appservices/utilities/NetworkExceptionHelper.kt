package com.quavivia.parking.appservices.utilities

import com.quavivia.parking.appservices.dto.error.ErrorDtoMapper
import com.quavivia.parking.appservices.exceptions.QuaviViaException
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.HttpException
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/** Turns failures of server calls into QuaviViaExceptions the UI can show. */
object NetworkExceptionHelper {

    /** Logs the failure of [name] and returns it as a QuaviViaException, for the caller to throw. */
    @JvmStatic
    @JvmOverloads
    fun handleApiException(throwable: Throwable, name: String = ""): QuaviViaException {
        val exception = translateToQuaviViaException(throwable)
        QuaviViaLogger.debugLog("NetworkExceptionHelper", "$name failed: ${exception.toLogString()}", throwable)
        return exception
    }

    /**
     * A QuaviViaException (also one wrapped by an interceptor) passes through; an HTTP failure
     * becomes "StatusCode<code>" with the body's error (and its DTO); a network failure a timeout or
     * no-connection exception; anything else a copy of the internal exception.
     */
    @JvmStatic
    fun translateToQuaviViaException(throwable: Throwable): QuaviViaException {
        findQuaviViaException(throwable)?.let { return it }
        return when (throwable) {
            is HttpException -> {
                val body = runCatching { throwable.response()?.errorBody()?.string() }.getOrNull().orEmpty()
                QuaviViaException(
                    "StatusCode${throwable.code()}",
                    throwable.message(),
                    "PBPPostResponseDTOError",
                    body,
                    runCatching { com.google.gson.JsonParser.parseString(body).asJsonObject["errorCode"].asString }.getOrDefault("")
                ).apply {
                    // The body as the DTO the failed method names (e.g. a verification's attempts left).
                    errorDto = throwable.response()?.raw()?.let { raw ->
                        runCatching { ErrorDtoMapper.fromJsonToErrorDtoDetails(raw.request, raw.newBuilder().body(body.toResponseBody()).build()) }
                            .getOrNull()?.errorDto
                    }
                }
            }
            is SocketTimeoutException -> QuaviViaException("TimeoutException", throwable.message.orEmpty())
            is UnknownHostException, is IOException ->
                QuaviViaException("PBPNetworkException", throwable.message.orEmpty())
            else -> QuaviViaException.internalException.copy(nullInstead = throwable.message.orEmpty())
        }
    }

    /** Same as [translateToQuaviViaException]; the message is what the user sees. */
    @JvmStatic
    fun toUserFriendlyPBPNetworkException(throwable: Throwable): QuaviViaException =
        translateToQuaviViaException(throwable)

    private fun findQuaviViaException(throwable: Throwable?): QuaviViaException? {
        var current = throwable
        while (current != null) {
            if (current is QuaviViaException) return current
            current.suppressed.firstOrNull { it is QuaviViaException }?.let { return it as QuaviViaException }
            current = current.cause.takeIf { it !== current }
        }
        return null
    }
}

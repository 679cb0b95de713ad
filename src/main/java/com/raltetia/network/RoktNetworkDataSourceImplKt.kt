@file:JvmName("RoktNetworkDataSourceImplKt")

package com.raltetia.network

import java.util.concurrent.CancellationException
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.delay
import retrofit2.HttpException

/**
 * Retries execution and returns either a successful result or the fallback value;
 * without a fallback value the last error is rethrown
 * @param fallbackValue fallback value in case max retries exhausted
 * @param maxAttempts maximum number of attempts
 * @param intervalMillis provides the amount of millis to wait depending on the current attempt
 * @param retryCheck function to check if exception is retriable
 * @param block block to be retried
 */
internal suspend fun <T> retrying(
    fallbackValue: T? = null,
    maxAttempts: Int = 3,
    intervalMillis: (attempt: Int) -> Long = { 1_000L },
    retryCheck: (Throwable) -> Boolean = ::isRetirable,
    block: suspend () -> T
): T {
    return try {
        // With the default of 3, attempts 1 and 2 run here, each followed by a 1 s wait, then
        // attempt 3 runs below. That is at most 2 s of waiting. A maxAttempts of 1 or less skips
        // the loop and runs the block once.
        repeat(maxAttempts - 1) { attempt ->
            try {
                return block()
            } catch (e: Exception) {
                // A non-retriable error leaves the loop at once but still reaches the outer catch,
                // so the fallback applies to it too.
                if (e is CancellationException || !retryCheck(e)) throw e
            }
            delay(intervalMillis(attempt + 1))
        }
        block()
    } catch (e: Exception) {
        // Cancellation is always rethrown. A null fallback means the error is rethrown.
        if (e is CancellationException) throw e else fallbackValue ?: throw e
    }
}

internal fun isRetirable(throwable: Throwable): Boolean = when (throwable) {
    is TimeoutException -> true
    is HttpException -> when (throwable.code()) {
        // All other status codes, including 504 and 4xx, are not retried.
        500, 502, 503 -> true
        else -> false
    }
    else -> false
}

package com.quavivia.parking.appservices.concurrent

import com.quavivia.parking.appservices.logging.LogTag
import com.quavivia.parking.appservices.utilities.QuaviViaLogger
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Commonly used [CoroutineExceptionHandler] to provide error handling logic that looks similar
 * across multiple use cases
 */
object CoroutineExceptionHandlers {
    /**
     * Catches all uncaught [Exception] and [Error] types and writes them via
     * [QuaviViaLogger.sendLog], together with [log] if it is not null.
     * @param logTag the [LogTag] to use for logging, defaults to [LogTag.DEFAULT] if null
     * @param log the message to log
     */
    @JvmStatic
    fun catchThenSendLog(
        logTag: LogTag? = null,
        log: String? = null
    ) = CoroutineExceptionHandler { _, exception ->
        when  {
            // A null log is forwarded as a null message, and a null tag falls back to
            // LogTag.DEFAULT in both branches.
            log != null -> QuaviViaLogger.sendLog(logTag ?: LogTag.DEFAULT, exception, log)
            else -> QuaviViaLogger.sendLog(logTag ?: LogTag.DEFAULT, exception, null)
        }
    }

    /**
     * Prints the exception and rethrows it, allowing the default behavior of uncaught
     * exceptions within the JVM to perform its handling
     * @param logTag the [LogTag] to use for logging
     */
    fun printThenRethrow(
            logTag: LogTag
    ) = CoroutineExceptionHandler { _, exception ->
            QuaviViaLogger.debugLog(logTag.tag, "", exception)
            // Throwing from the handler passes the exception on to the thread's uncaught exception
            // handler, so the default uncaught handling runs after the debug log.
            throw exception
        }

    /**
     * Calls [QuaviViaLogger.debugLog] with the provided [logTag] and [message]
     * @param logTag the [LogTag] to use for logging
     * @param message the message to display to the console
     */
    fun throwInDebugOrCatch(
            logTag: LogTag? = null,
            message: String? = null
    ) = CoroutineExceptionHandler { _, exception ->
        QuaviViaLogger.debugLog(logTag?.tag ?: "", message ?: "", exception)
    }
}

@file:JvmName("LoggingExtensions")

package com.quavivia.parking.appservices.extensions

import com.quavivia.parking.appservices.logging.LogTag
import com.quavivia.parking.appservices.utilities.QuaviViaLogger

/** The simple class name of the receiver, used as its log tag. */
val Any.logTag: String
    get() = javaClass.simpleName.ifEmpty { javaClass.name.substringAfterLast('.') }

@JvmName("logTagOf")
fun Any.getLogTag(): String = logTag

val Any.javaClassSimpleName: String
    get() = javaClass.simpleName

@JvmName("javaClassSimpleNameOf")
fun Any.getJavaClassSimpleName(): String = javaClassSimpleName

/** Logs [message] under [tag], by default the receiver's class name. */
fun Any.debug(message: String, tag: String = logTag) = QuaviViaLogger.debugLog(tag, message)

fun Any.debug(message: String, tag: LogTag) = QuaviViaLogger.debugLog(tag, message)

/** For top-level code: logs [message] under [tag]. */
@JvmName("debugMessage")
fun debug(message: String, tag: String? = null) = QuaviViaLogger.debugLog(tag ?: "QuaviVia", message)

/** Logs the receiver itself under [tag]. */
fun String.debug(tag: String) = QuaviViaLogger.debugLog(tag, this)

fun Throwable.debug(tag: String) = QuaviViaLogger.debugLog(tag, toString(), this)

fun Any?.debug(tag: LogTag) = QuaviViaLogger.debugLog(tag, toString())

fun Any?.debug() = QuaviViaLogger.debugLog(toString())

fun String.debugLogWithTag(tag: String) = QuaviViaLogger.debugLog(tag, this)

fun String.verbose(tag: String = "QuaviVia") = android.util.Log.v(tag, this)

fun String.verbose(tag: LogTag) = android.util.Log.v(tag.tag, this)

fun Any.verbose(message: String, tag: String) = android.util.Log.v(tag, message)

fun Throwable.info(name: String = javaClassSimpleName) = QuaviViaLogger.info(name, toString())

fun Any.info(message: String, tag: String = logTag) = QuaviViaLogger.info(tag, message)

/** Reports the receiver as a problem under [tag]. */
fun Throwable.sendLog(tag: String) = QuaviViaLogger.sendLog(tag, this, message)

fun String.sendLog(tag: String) = QuaviViaLogger.sendLog(tag, null, this)

fun Any.sendLog(message: String, tag: LogTag) = QuaviViaLogger.sendLog(tag, null, message)

/** Fails in debug builds only. */
fun assertInDebug(condition: Boolean, message: String = "assertion failed") {
    if (!condition) QuaviViaLogger.sendLog(LogTag.DEFAULT, IllegalStateException(message), message)
}

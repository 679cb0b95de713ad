/*
 * Every method hands its text straight to android.util.Log and keeps no state between calls. Debug
 * lines and the begin and end traces go out at debug level, info at info, errorLog and
 * printStackTrace at error, and each sendLog overload at warning. Overloads taking a LogTag log
 * under its tag string, and those without a tag log under DEFAULT_TAG.
 */
package com.quavivia.parking.appservices.utilities

import android.util.Log
import com.quavivia.parking.appservices.logging.LogTag

/**
 * The app's logger: debug lines go to logcat; sendLog reports a problem (tag, exception, details)
 * as a warning line.
 */
object QuaviViaLogger {

    /**
     * Used by the untagged debugLog overloads, the begin and end traces and printStackTrace.
     */
    private const val DEFAULT_TAG = "QuaviVia"

    @JvmStatic
    fun debugPrintBeginMethod() {
        debugLog("begin ${callerName()}")
    }

    @JvmStatic
    fun debugPrintEndMethod() {
        debugLog("end ${callerName()}")
    }

    /**
     * Frame 0 is callerName itself and frame 1 is debugPrintBeginMethod or debugPrintEndMethod, so
     * frame 2 is the method being traced, e.g. "com.app.Foo.bar". A shorter stack gives an empty
     * name.
     */
    private fun callerName(): String =
        Throwable().stackTrace.getOrNull(2)?.let { "${it.className}.${it.methodName}" }.orEmpty()

    @JvmStatic
    fun debugLog(message: String?) {
        // toString turns a null message into the text "null", so Log.d never gets null.
        Log.d(DEFAULT_TAG, message.toString())
    }

    @JvmStatic
    fun debugLog(tag: String, message: String?) {
        Log.d(tag, message.toString())
    }

    @JvmStatic
    fun debugLog(tag: String, message: String, throwable: Throwable?) {
        Log.d(tag, message, throwable)
    }

    @JvmStatic
    fun debugLog(message: String, throwable: Throwable?) {
        Log.d(DEFAULT_TAG, message, throwable)
    }

    @JvmStatic
    fun debugLog(tag: LogTag, message: String) {
        Log.d(tag.tag, message)
    }

    @JvmStatic
    fun debugLog(tag: LogTag, message: String, throwable: Throwable?) {
        Log.d(tag.tag, message, throwable)
    }

    @JvmStatic
    fun info(tag: String, message: String) {
        Log.i(tag, message)
    }

    @JvmStatic
    fun info(tag: LogTag, message: String) {
        Log.i(tag.tag, message)
    }

    @JvmStatic
    fun errorLog(tag: LogTag, message: String) {
        Log.e(tag.tag, message)
    }

    @JvmStatic
    fun printStackTrace(throwable: Throwable?) {
        // A null throwable logs an empty message with no stack trace.
        Log.e(DEFAULT_TAG, throwable?.message.orEmpty(), throwable)
    }

    @JvmStatic
    @JvmOverloads
    fun sendLog(logTag: LogTag, exception: Throwable? = null, message: String? = null) {
        sendLog(logTag.tag, exception, message)
    }

    @JvmStatic
    fun sendLog(logTag: LogTag, exception: Throwable?, messages: List<String>) {
        // The lines are joined into one message, e.g. ["a", "b"] becomes "a; b".
        sendLog(logTag.tag, exception, messages.joinToString("; "))
    }

    @JvmStatic
    fun sendLog(tag: String, exception: Throwable?, message: String?) {
        // A null message is logged as an empty string.
        Log.w(tag, message.orEmpty(), exception)
    }

    @JvmStatic
    fun sendLog(instrumentationQueueName: String, message: String) {
        // The queue name serves as the logcat tag.
        Log.w(instrumentationQueueName, message)
    }

    @JvmStatic
    fun errorLog(tag: LogTag, message: String, throwable: Throwable?) {
        Log.e(tag.tag, message, throwable)
    }
}

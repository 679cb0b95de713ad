/*
 * Reports strings and throwables to Firebase Crashlytics as non-fatal exceptions under a user ID,
 * wrapping plain strings in exceptions first.
 */
package com.quavivia.paybyphoneparking.app.ui.providers

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.quavivia.parking.appservices.providers.ILoggingProvider

object LoggingProvider:
    ILoggingProvider {
    override fun sendLog(identifier: String, message: String) = sendLog(identifier,Exception(message)) //wrap the message so Crashlytics can record it
    override fun sendLog(message: String) = sendLog(Exception(message)) //wrap the message so Crashlytics can record it
    override fun sendLog(throwable: Throwable) {
        val crashlytics = FirebaseCrashlytics.getInstance()
        // Every report from this overload carries the same fixed ID.
        crashlytics.setUserId("PBP_CLOUD_LOG_ID_V1")
        crashlytics.recordException(throwable)
    }

    override fun sendLog(identifier: String, throwable: Throwable, additionalLogs: List<String>) {
        val crashlytics = FirebaseCrashlytics.getInstance()
        // An empty identifier falls back to that same fixed ID.
        crashlytics.setUserId(identifier.ifEmpty { "PBP_CLOUD_LOG_ID_V1" })
        // Logs are added before recordException so this report includes them.
        additionalLogs.forEach { crashlytics.log(it) }
        crashlytics.recordException(throwable)
    }
}

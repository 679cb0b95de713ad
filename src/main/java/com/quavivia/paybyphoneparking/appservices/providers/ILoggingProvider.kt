/*
 * Logging contract with four sendLog overloads that accept a throwable, a message, a message with
 * detail text, or a message with a throwable.
 */
package com.quavivia.paybyphoneparking.appservices.providers

interface ILoggingProvider {
    fun sendLog(throwable: Throwable)

    fun sendLog(message: String, detail: String)

    fun sendLog(message: String)

    fun sendLog(message: String, throwable: Throwable)
}

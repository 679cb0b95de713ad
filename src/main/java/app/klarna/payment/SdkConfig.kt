/*
 * Holds a process-wide flag so Klarna logging is configured only once.
 */
package app.klarna.payment

internal object SdkConfig {
    @JvmField
    var loggingConfigured = false
}

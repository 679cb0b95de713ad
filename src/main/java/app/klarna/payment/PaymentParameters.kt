/*
 * Carries the client token and categories that initialize the Klarna view.
 */
package app.klarna.payment

internal data class PaymentParameters(val token: String, val categories: String)

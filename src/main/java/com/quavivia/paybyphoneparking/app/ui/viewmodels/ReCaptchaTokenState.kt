/*
 * Holds either no token yet or a single received token string.
 */
package com.quavivia.paybyphoneparking.app.ui.viewmodels

/**
 * Sealed, so a when over it needs only these two branches.
 */
sealed class ReCaptchaTokenState {
    object NoTokenYet : ReCaptchaTokenState()
    data class TokenReceived(val recaptchaToken: String) : ReCaptchaTokenState()
}

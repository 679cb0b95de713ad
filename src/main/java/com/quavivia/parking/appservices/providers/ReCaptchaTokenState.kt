/*
 * Token state: either no token yet, or a received token string.
 */
package com.quavivia.parking.appservices.providers

sealed class ReCaptchaTokenState {
    object NoTokenYet : ReCaptchaTokenState()
    data class TokenReceived(val recaptchaToken: String) : ReCaptchaTokenState()
}

// Stand-in for reCAPTCHA Enterprise for Android (not served by the registry): only the members this project calls.
package com.google.android.recaptcha

/** The user action a token is requested for. */
class RecaptchaAction private constructor(private val action: String) {
    companion object {
        fun custom(customAction: String): RecaptchaAction = RecaptchaAction(customAction)
    }
}

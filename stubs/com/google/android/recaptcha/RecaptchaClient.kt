// Stand-in for reCAPTCHA Enterprise for Android (not served by the registry): only the members this project calls.
package com.google.android.recaptcha

/** A reCAPTCHA client: executing an action gives a token or a failure. */
interface RecaptchaClient {
    suspend fun execute(action: RecaptchaAction): Result<String>
}

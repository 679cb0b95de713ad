// Stand-in for reCAPTCHA Enterprise for Android (not served by the registry): only the members this project calls.
package com.google.android.recaptcha

import android.app.Application

/**
 * Entry point of reCAPTCHA. No reCAPTCHA service is reachable here, so getting a client always
 * fails; callers then go on without a token.
 */
object Recaptcha {
    suspend fun getClient(application: Application, siteKey: String): Result<RecaptchaClient> =
        Result.failure(IllegalStateException("reCAPTCHA is not available"))
}

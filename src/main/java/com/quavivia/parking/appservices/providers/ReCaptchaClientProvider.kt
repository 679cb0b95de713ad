/*
 * Builds the reCAPTCHA client in the background and hands it out on request. startClient launches
 * initialization on the IO dispatcher in the app scope, so it returns before the client exists.
 * Until that work succeeds, reCaptchaClient() yields null, and callers must handle that.
 */
package com.quavivia.parking.appservices.providers

import android.app.Application
import com.google.android.recaptcha.Recaptcha
import com.google.android.recaptcha.RecaptchaClient
import com.quavivia.parking.appservices.extensions.debug
import com.quavivia.parking.appservices.extensions.selectReCaptchaKey
import com.quavivia.parking.appservices.logging.LogTag
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ReCaptchaClientProvider(private val appScope: CoroutineScope) : IReCaptchaClientProvider {
    private var _reCaptchaClient: RecaptchaClient? = null

    fun startClient(application: Application) {
        // initialize Recaptcha client
        appScope.launch(Dispatchers.IO) {
            // Clears any earlier client, so a restart reports null until the new one is ready.
            _reCaptchaClient = null
            val key = selectReCaptchaKey()
            val result =
                Recaptcha.getClient(application, key)
            when {
                result.isSuccess -> _reCaptchaClient = result.getOrNull()
            }
            result.exceptionOrNull()?.apply {
                debug("Initialization Failed: ${localizedMessage}", LogTag.RECAPTCHA)
            }
        }
    }


    override fun reCaptchaClient() = _reCaptchaClient
}

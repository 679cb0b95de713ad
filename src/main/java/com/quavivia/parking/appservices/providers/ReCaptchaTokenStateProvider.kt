/*
 * Obtains reCAPTCHA tokens for a named action from the shared client. executeAction publishes the
 * outcome through a state flow for screens to observe, while getTokenSuspend returns the token
 * directly without touching that flow. Both turn a missing client or a failed request into the
 * placeholder "recaptcha_token_unavailable" instead of throwing.
 */
package com.quavivia.parking.appservices.providers

import android.util.Log
import com.google.android.recaptcha.RecaptchaAction
import com.quavivia.parking.appservices.logging.LogTag
import com.quavivia.parking.appservices.utilities.QuaviViaLogger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext

class ReCaptchaTokenStateProvider(
    private val ioDispatcher: CoroutineDispatcher,
    private val reCaptchaClientProvider: IReCaptchaClientProvider
) {
    /**
     * Starts at NoTokenYet. StateFlow skips values equal to the current one, so receiving the same
     * token twice notifies collectors only once.
     */
    private val _reCaptchaTokenState: MutableStateFlow<ReCaptchaTokenState> =
        MutableStateFlow(ReCaptchaTokenState.NoTokenYet)
    val recaptchaTokenState: StateFlow<ReCaptchaTokenState> = _reCaptchaTokenState.asStateFlow()

    suspend fun executeAction(action: ReCaptchaActions) {
        withContext(ioDispatcher) {
            // A client that is still initializing or failed to start yields the placeholder token
            // immediately.
            if (reCaptchaClientProvider.reCaptchaClient() == null) {
                _reCaptchaTokenState.emit(ReCaptchaTokenState.TokenReceived("recaptcha_token_unavailable"))
                return@withContext
            }
            // Builds a custom action from the enum's label; for example, LoginPage sends
            // "LOGIN_PAGE".
            val recaptchaAction = RecaptchaAction.custom(action.value)
            reCaptchaClientProvider.reCaptchaClient()?.execute(recaptchaAction)
                ?.fold(onSuccess = { token ->
                    Log.d(
                        "ReCaptchaTokenViewModel",
                        "_recaptchaTokenState.emit token: $token"
                    )
                    _reCaptchaTokenState.emit(ReCaptchaTokenState.TokenReceived(token))
                }, onFailure = { exception ->
                    Log.d(
                        "ReCaptchaTokenViewModel",
                        "_recaptchaTokenState.emit failure"
                    )
                    _reCaptchaTokenState.emit(ReCaptchaTokenState.TokenReceived("recaptcha_token_unavailable"))
                    QuaviViaLogger.sendLog(
                        LogTag.RECAPTCHA,
                        exception,
                        listOf("reCaptchaClient execute failure")
                    )
                })
        }
    }

    /**
     * Runs on the caller's dispatcher; a null client or a failed execute both end in the
     * placeholder.
     */
    suspend fun getTokenSuspend(action: ReCaptchaActions): String {
        val recaptchaAction = RecaptchaAction.custom(action.value)
        val token = reCaptchaClientProvider.reCaptchaClient()?.execute(recaptchaAction)?.getOrNull()
        QuaviViaLogger.debugLog(LogTag.RECAPTCHA.tag, token)
        return token ?: "recaptcha_token_unavailable"
    }

    companion object
}

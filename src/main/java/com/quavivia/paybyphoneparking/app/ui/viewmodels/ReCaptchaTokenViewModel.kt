/*
 * Exposes the reCAPTCHA token state and forwards actions to ReCaptchaTokenStateProvider. The
 * provider owns that state, and the view model runs each action on the injected dispatcher.
 */
package com.quavivia.paybyphoneparking.app.ui.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quavivia.parking.appservices.providers.ReCaptchaActions
import com.quavivia.parking.appservices.providers.ReCaptchaTokenState
import com.quavivia.parking.appservices.providers.ReCaptchaTokenStateProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class ReCaptchaTokenViewModel(
    private val ioDispatcher: CoroutineDispatcher,
    private val reCaptchaTokenStateProvider: ReCaptchaTokenStateProvider,
) : ViewModel() {

    val recaptchaTokenState: StateFlow<ReCaptchaTokenState>
        get() = reCaptchaTokenStateProvider.recaptchaTokenState

    /**
     * Each call starts its own coroutine in viewModelScope, so the action is cancelled when the
     * view model is cleared. The returned Job lets a caller wait on or cancel just that action.
     */
    fun executeAction(action: ReCaptchaActions): Job =
        viewModelScope.launch(ioDispatcher) { reCaptchaTokenStateProvider.executeAction(action) }

    companion object
}

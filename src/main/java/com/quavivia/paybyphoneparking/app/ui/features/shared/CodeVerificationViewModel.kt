/*
 * Holds Compose-observable state for entering and checking a verification code, plus a counter of
 * attempts left. updateStates records each check's outcome, and resetStates restores the code
 * fields and refills attempts from maxAttempts.
 */
package com.quavivia.paybyphoneparking.app.ui.features.shared

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel

/**
 * The base contract of a [ViewModel] for Forgot PIN and Email flows
 **/
open class CodeVerificationViewModel : ViewModel() {

    open val maxAttempts: Int = 0

    var codeId: String = ""

    val code = mutableStateOf("")
    val isPinValid = mutableStateOf(false)
    val hasFilled = mutableStateOf(false)
    val hasError = mutableStateOf(false)
    val errorMessage = mutableStateOf("")
    private val showInvalidCodeAlert = mutableStateOf(false)
    /**
     * Lazy so a subclass override of maxAttempts is read on first use; an eager initializer would
     * run during base construction and see 0.
     */
    val validateCodeAttemptsLeft: MutableState<Int> by lazy { mutableStateOf(maxAttempts) }

    override fun onCleared() {
        super.onCleared()
        validateCodeAttemptsLeft.value = -1
    }

    fun updateStates(success: Boolean) {
        isPinValid.value = success
        hasError.value = !success

        if (!success) {
            // The alert flag is raised only when a failure leaves zero attempts; a success leaves
            // it unchanged.
            showInvalidCodeAlert.value = validateCodeAttemptsLeft.value == 0
        }
    }

    fun resetStates() {
        codeId = ""
        code.value = ""
        isPinValid.value = false
        hasFilled.value = false
        hasError.value = false
        showInvalidCodeAlert.value = false
        validateCodeAttemptsLeft.value = maxAttempts
    }
}

/*
 * Keeps a PayPal payment state that starts at Idle and that the flow-started callback updates.
 */
package com.quavivia.paybyphoneparking.app.ui.viewmodels

import androidx.lifecycle.ViewModel

import com.braintreepayments.api.PayPalFlowStartedCallback

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class PayPalViewModel : ViewModel() {
    sealed class UiState {
        object Idle : UiState()
        object PaymentPending : UiState()
        data class PaymentError(val exception: Exception) : UiState()
        object PaymentStarted : UiState()
    }

    private val _uiState: MutableStateFlow<UiState> = MutableStateFlow(UiState.Idle)
    private val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * Accepted only while the state is PaymentStarted, otherwise it throws IllegalStateException.
     * A non-null exception gives PaymentError and null gives PaymentPending. Because
     * MutableStateFlow.tryEmit always returns true, the elvis branch runs only for null.
     */
    private val paypalCallback = PayPalFlowStartedCallback { exception ->
        if (_uiState.value != UiState.PaymentStarted)
            throw IllegalStateException("PayPalFlowStartedCallback($exception) not valid in state ${_uiState.value}")

        exception?.let { _uiState.tryEmit(UiState.PaymentError(it)) }
            ?: _uiState.tryEmit(UiState.PaymentPending)
    }
}

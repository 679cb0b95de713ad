/*
 * Fetches a quote for adding time to a pay-on-exit parking session and turns the result into
 * either a lasting UI state or a one-off modal event. payForAdditionalTime stores the session in a
 * field, fetches the quote and checks that its id matches the session id. It then launches a
 * follow-up that either emits a PaymentNotRequired modal or looks up the session's location and
 * sets the NavigateToParkingPayment state. Failures in the quote fetch or the location lookup
 * become a QuaviViaException and go to a not-found or generic error modal. After navigating, the
 * screen calls onNavigatedToParkingPayment to move the state to AwaitingParkingPayment.
 */
package com.quavivia.paybyphoneparking.app.ui.features.pay_on_exit

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.quavivia.parking.appservices.database.entities.core.Location
import com.quavivia.parking.appservices.database.entities.core.ParkingQuote
import com.quavivia.parking.appservices.database.entities.core.ParkingSession
import com.quavivia.parking.appservices.database.entities.core.getLocationOrThrowSuspending
import com.quavivia.parking.appservices.database.entities.core.isPaymentNotRequired
import com.quavivia.parking.appservices.exceptions.QuaviViaException
import com.quavivia.parking.appservices.extensions.toQuaviViaException
import com.quavivia.parking.appservices.services.IUserAccountService
import com.quavivia.parking.appservices.services.offstreet.IOffStreetService

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class PayOnExitAdditionalTimeViewModel(
    private val userAccountService: IUserAccountService,
    val ioDispatcher: CoroutineDispatcher,
    private val offStreetService: IOffStreetService
) : ViewModel() {

    sealed interface ModalTrigger {
        data class PaymentNotRequired(val quote: ParkingQuote) : ModalTrigger
        data object ShowParkingSessionNotFound : ModalTrigger
        data class ShowFetchQuoteError(val exception: QuaviViaException) : ModalTrigger
    }

    sealed interface PayOnExitAdditionalTimeUiState {
        data object Init : PayOnExitAdditionalTimeUiState
        data class NavigateToParkingPayment(
            val parkingSession: ParkingSession,
            val location: Location
        ) : PayOnExitAdditionalTimeUiState

        data object AwaitingParkingPayment : PayOnExitAdditionalTimeUiState
    }

    /**
     * Carries the session from the quote fetch to the later navigation coroutine; a newer call to
     * payForAdditionalTime overwrites it.
     */
    private var parkingSessionToAddAdditionalTime: ParkingSession? = null

    private val _uiStateFlow = MutableStateFlow<PayOnExitAdditionalTimeUiState>(PayOnExitAdditionalTimeUiState.Init)
    val uiStateFlow: StateFlow<PayOnExitAdditionalTimeUiState> = _uiStateFlow.asStateFlow()

    /**
     * With the default settings there is no replay, so an event emitted while nothing collects is
     * dropped rather than delivered later.
     */
    private val _modalTriggerFlow = MutableSharedFlow<ModalTrigger>()
    val modalTriggerFlow = _modalTriggerFlow.asSharedFlow()

    fun payForAdditionalTime(parkingSession: ParkingSession): Job = viewModelScope.launch {
        try {
            parkingSessionToAddAdditionalTime = parkingSession
            val parkingQuote = offStreetService.payOnExitService.fetchAdditionalTimeQuote(parkingSession)
            // A quote whose id differs from the session id is thrown into the catch below, so it
            // is handled like a failed fetch.
            if (parkingQuote.parkingQuoteId != parkingSession.parkingSessionId) {
                throw QuaviViaException.internalException.copy(
                    message = "Pay On Exit Additional Time: parkingQuoteId != parkingSessionId"
                )
            }

            onQuoteFetchedSuccessful(parkingQuote)

        } catch (e: Exception) {
            // Converting to QuaviViaException lets the routing check a single errorCode field,
            // whatever exception type was thrown.
            emitFetchQuoteFailedBasedOnExceptionCode(e.toQuaviViaException())
        }
    }

    /**
     * Replaces NavigateToParkingPayment so that a new collector of the StateFlow does not receive
     * the navigation request again.
     */
    fun onNavigatedToParkingPayment() {
        viewModelScope.launch(context = ioDispatcher) {
            _uiStateFlow.emit(PayOnExitAdditionalTimeUiState.AwaitingParkingPayment)
        }
    }

    private fun emitFetchQuoteFailedBasedOnExceptionCode(pbpException: QuaviViaException) {
        // Only the exact string "404" counts as not found; for example, "500" or any other code
        // shows the generic error modal.
        if (pbpException.errorCode == "404") {
            emitShowParkingSessionNotFound()
        } else {
            emitShowFetchQuoteError(pbpException)
        }
    }

    /**
     * Runs in a new coroutine under viewModelScope, not as a child of the caller, so the Job
     * returned by payForAdditionalTime can finish before this branch emits.
     */
    private fun onQuoteFetchedSuccessful(parkingQuote: ParkingQuote) = viewModelScope.launch {
        if (parkingQuote.isPaymentNotRequired()) {
            emitPaymentNotRequired(parkingQuote)
        } else {
            emitNavigateToParkingPayment()
        }
    }

    private fun emitNavigateToParkingPayment() = viewModelScope.launch {
        try {
            // Not null here because payForAdditionalTime assigns the field before the fetch; if
            // the location lookup on ioDispatcher throws, the same 404 or generic error routing
            // applies.
            val parkingSession = parkingSessionToAddAdditionalTime!!
            _uiStateFlow.emit(
                PayOnExitAdditionalTimeUiState.NavigateToParkingPayment(
                    parkingSession = parkingSession,
                    location = parkingSession.getLocationOrThrowSuspending(ioDispatcher)
                )
            )
        } catch (e: Exception) {
            emitFetchQuoteFailedBasedOnExceptionCode(e.toQuaviViaException())
        }
    }

    /**
     * A quote that needs no payment is sent as a modal event that carries the quote, so the UI
     * state does not change and no navigation happens.
     */
    private fun emitPaymentNotRequired(quote: ParkingQuote) = viewModelScope.launch {
        _modalTriggerFlow.emit(ModalTrigger.PaymentNotRequired(quote))
    }

    private fun emitShowFetchQuoteError(exception: QuaviViaException) = viewModelScope.launch {
        _modalTriggerFlow.emit(ModalTrigger.ShowFetchQuoteError(exception))
    }


    private fun emitShowParkingSessionNotFound() = viewModelScope.launch {
        _modalTriggerFlow.emit(ModalTrigger.ShowParkingSessionNotFound)
    }

    companion object {
        private val TAG: String = PayOnExitAdditionalTimeViewModel::class.java.simpleName
    }
}

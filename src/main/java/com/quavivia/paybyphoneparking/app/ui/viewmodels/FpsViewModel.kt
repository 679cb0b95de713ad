package com.quavivia.paybyphoneparking.app.ui.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quavivia.parking.appservices.database.entities.core.PaymentAccount
import com.quavivia.parking.appservices.database.entities.fps.FPSPayment
import com.quavivia.parking.appservices.dto.fps.FpsFineDTO
import com.quavivia.parking.appservices.services.IFPSService
import com.quavivia.parking.appservices.services.IPaymentService
import com.quavivia.parking.appservices.services.IUserAccountService
import com.quavivia.parking.appservices.services.location.ILocationService
import com.quavivia.paybyphoneparking.appservices.services.ISupportedCountryService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Written from the component and the fine (FPS) screens: finds a fine by its plate and legal id,
 * then pays it with one of the member's cards.
 */
class FpsViewModel(
    private val userAccountService: IUserAccountService,
    private val locationService: ILocationService,
    private val supportedCountryService: ISupportedCountryService,
    private val fpsService: IFPSService,
    private val paymentService: IPaymentService,
    private val ioDispatcher: CoroutineDispatcher,
) : ViewModel() {

    sealed interface UiState {
        data object Idle : UiState
        data object Loading : UiState
        data class FineFound(val fine: FpsFineDTO) : UiState
        data object FineNotFound : UiState
        data class Paid(val payment: FPSPayment) : UiState
        data class Error(val exception: Exception) : UiState
    }

    private val _uiState = MutableStateFlow<UiState>(UiState.Idle)
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /** Fines are paid only where the country of the device has them. */
    val isFpsEnabled: Boolean
        get() = supportedCountryService.getSettingsFor(locationService.currentLocationDetails.countryCode)?.isFpsEnabled == true

    /** The member's cards, from the local cache. */
    val paymentAccounts: List<PaymentAccount>
        get() = paymentService.getPaymentAccounts()

    fun searchFine(licensePlate: String, fineLegalId: String) {
        // Both fields are needed by the search; an empty one is refused before any call.
        if (licensePlate.isBlank() || fineLegalId.isBlank()) {
            _uiState.value = UiState.Error(IllegalArgumentException("licensePlate and fineLegalId are required"))
            return
        }
        run {
            val fine = fpsService.searchFine(licensePlate.trim(), fineLegalId.trim())
            if (fine == null) UiState.FineNotFound else UiState.FineFound(fine)
        }
    }

    fun payFine(fine: FpsFineDTO, paymentAccountId: String) {
        run {
            val payment = fpsService.payFine(fine, paymentAccountId)
            UiState.Paid(payment)
        }
    }

    private fun run(block: suspend () -> UiState) {
        _uiState.value = UiState.Loading
        viewModelScope.launch(ioDispatcher) {
            _uiState.value = try {
                // A signed-out member has no fines to search or pay.
                userAccountService.getUserAccount_fromLocalCache() ?: throw IllegalStateException("no signed-in account")
                block()
            } catch (e: Exception) {
                UiState.Error(e)
            }
        }
    }
}

package com.quavivia.paybyphoneparking.app.ui.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quavivia.parking.appservices.database.entities.core.IPaymentAccount
import com.quavivia.parking.appservices.database.entities.core.UserAccount
import com.quavivia.parking.appservices.providers.ReCaptchaTokenStateProvider
import com.quavivia.parking.appservices.services.IPaymentService
import com.quavivia.parking.appservices.services.IUserAccountService
import com.quavivia.parking.appservices.services.consents.IConsentService
import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsEventEnum
import com.quavivia.paybyphoneparking.appservices.services.IAnalyticsService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Written from the component and the account screens: the signed-in account with its payment
 * cards as the server lists them, for the vehicles and cards tabs.
 */
class AccountManagementViewModel(
    private val paymentService: IPaymentService,
    private val userAccountService: IUserAccountService,
    private val consentService: IConsentService,
    private val analyticsService: IAnalyticsService,
    private val ioDispatcher: CoroutineDispatcher,
    private val reCaptchaTokenStateProvider: ReCaptchaTokenStateProvider,
) : ViewModel() {

    sealed interface UiState {
        data object Init : UiState
        data object Loading : UiState
        data class Loaded(val userAccount: UserAccount, val paymentAccounts: List<IPaymentAccount>) : UiState
        data class Error(val exception: Exception) : UiState
    }

    private val _uiState = MutableStateFlow<UiState>(UiState.Init)
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /** Reads the account and its cards again; a signed-out app ends in Error. */
    fun load() {
        _uiState.value = UiState.Loading
        viewModelScope.launch(ioDispatcher) {
            _uiState.value = try {
                val userAccount = userAccountService.getLoggedInUserAccount(ioDispatcher)
                    ?: throw IllegalStateException("no signed-in account")
                UiState.Loaded(userAccount, paymentService.fetchAllPaymentAccounts())
            } catch (e: Exception) {
                UiState.Error(e)
            }
        }
    }

    /** Reports that the member opened their parking history from the account screen. */
    fun onParkingHistoryViewed() {
        analyticsService.sendAnalytics(MetricsEventEnum.MetricsEvent_Amplitude_Parking_History_Viewed)
    }
}

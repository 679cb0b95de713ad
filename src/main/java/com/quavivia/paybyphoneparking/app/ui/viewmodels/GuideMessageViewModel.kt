/*
 * Chooses at most one guide message at a time by testing conditions in a fixed priority order, and
 * publishes the choice on a state flow. Each message carries callbacks that store an
 * acknowledgement in user defaults and then run the selection again, so the next eligible message
 * takes its place. Selection also runs again whenever the attached parking sessions view model
 * emits state, through a collector launched on the I/O dispatcher. Account checks read the locally
 * cached account, and the FPS check also looks up settings for the current location's country.
 */
package com.quavivia.paybyphoneparking.app.ui.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.quavivia.parking.appservices.repositories.IUserDefaultsRepository
import com.quavivia.paybyphoneparking.appservices.services.ISupportedCountryService
import com.quavivia.parking.appservices.services.IUserAccountService
import com.quavivia.parking.appservices.services.location.ILocationService
import com.quavivia.paybyphoneparking.appservices.utilities.ApplicationFeatureFlags
import com.quavivia.parking.appservices.utilities.isFeatureEnabled

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class GuideMessageViewModel(
    private val userAccountService: IUserAccountService,
    private val userDefaultsRepository: IUserDefaultsRepository,
    private val locationService: ILocationService,
    private val supportedCountryService: ISupportedCountryService,
    private val ioDispatcher: CoroutineDispatcher
) : ViewModel() {
    /**
     * Stays None until the first selection runs.
     */
    private val _guideMessageToShow = MutableStateFlow<GuideMessage>(GuideMessage.None)
    val guideMessageToShow: StateFlow<GuideMessage> = _guideMessageToShow
    /**
     * With no replay or buffer, an emission made while nothing is collecting is dropped, so
     * triggers fire only once and only for a UI that is already listening.
     */
    private val _uiTriggers = MutableSharedFlow<UiTrigger>()
    val uiTriggers: SharedFlow<UiTrigger> = _uiTriggers.asSharedFlow()

    /**
     * Holds the collector for the current sessions view model so that it can be cancelled when
     * another one is assigned.
     */
    private var activeParkingSessionsJob: Job? = null
    var activeParkingSessionsViewModel: ActiveParkingSessionsViewModel? = null
        set(value) {
            // Without this cancel, the previously assigned view model would keep triggering
            // selection alongside the new one.
            activeParkingSessionsJob?.cancel()
            field = value
            // Re-evaluate the guide message whenever the parking sessions state changes
            activeParkingSessionsJob = viewModelScope.launch(ioDispatcher) {
                activeParkingSessionsViewModel?.parkingSessionsState?.collect {
                    showGuideMessageIfNeeded()
                }
            }
        }

    /**
     * Branch order sets the priority. For example, a signed-in user who has acknowledged neither
     * the welcome nor the FPS message sees the welcome first, and after dismissing it the re-run
     * yields FPS.
     */
    fun showGuideMessageIfNeeded(): GuideMessage {
        val message =
            if (isShowBusinessAccountLinkedMessage())
                // Bound method references let the UI dismiss the message without touching the
                // repositories.
                GuideMessage.BusinessAccountLinkedMessage(::hideBusinessAccountLinkedMessage)
            else if (isShowUserWelcomeMessage())
                GuideMessage.UserWelcomeMessage(::hideUserWelcomeMessage)
            else if (isShowFpsMessage())
                GuideMessage.FpsMessage(::hideFpsMessage)
            else if (isShowOffStreetMessage())
                GuideMessage.OffStreetMessage(::hideOffStreetMessage, ::hideWithNavigationOffStreetMessage)
            else
                GuideMessage.None
        _guideMessageToShow.value = message

        return message
    }

    fun isShowBusinessAccountLinkedMessage(): Boolean {
        // The cached account is only checked for presence; the repository decides the rest from
        // the business-profile flag.
        userAccountService.getUserAccount_fromLocalCache() ?: return false
        val isBusinessProfileEnabled = userDefaultsRepository.isBusinessProfileEnabled
        return userDefaultsRepository.showBusinessAccountLinkedMessage(isBusinessProfileEnabled)
    }

    fun isShowUserWelcomeMessage(): Boolean {
        val userAccount = userAccountService.getUserAccount_fromLocalCache()
        return userAccount != null &&
                !userAccount.isGuest &&
                !userDefaultsRepository.getDidAcknowledgeUserWelcomeMessage(userAccount.userAccountId)
    }

    fun isShowFpsMessage(): Boolean {
        // FPS is offered only while at least one parking session exists; a missing view model or
        // an empty list gives false.
        val parkingSessions = activeParkingSessionsViewModel?.getParkingSessions() ?: return false
        if (parkingSessions.isEmpty()) return false

        val countryCode = locationService.currentLocationDetails.countryCode
        // A null result means the country has no settings, which rules the message out below.
        val supportedCountries = supportedCountryService.getSettingsFor(countryCode)
        val userAccount = userAccountService.getUserAccount_fromLocalCache()

        return userAccount != null &&
                supportedCountries != null &&
                supportedCountries.isFpsEnabled &&
                !userDefaultsRepository.getDidAcknowledgeFpsMessage(userAccount.userAccountId)
    }

    fun isShowOffStreetMessage(): Boolean {
        // The feature flag is checked first, so when it is off the account is never read.
        if (!isFeatureEnabled(ApplicationFeatureFlags.FlagType.OFF_STREET)) return false
        val userAccount = userAccountService.getUserAccount_fromLocalCache() ?: return false
        return !userDefaultsRepository.getDidAcknowledgeOffStreetMessage(userAccount.userAccountId)
    }


    private fun hideBusinessAccountLinkedMessage() {
        userDefaultsRepository.hideBusinessAccountLinkedMessage()
        showGuideMessageIfNeeded()
    }

    /**
     * When no account is cached nothing is stored, but the re-run still moves on, because the
     * welcome check itself needs an account.
     */
    private fun hideUserWelcomeMessage() {
        val userAccount = userAccountService.getUserAccount_fromLocalCache()
        if (userAccount != null)
            userDefaultsRepository.storeDidAcknowledgeUserWelcomeMessage(userAccount.userAccountId)
        showGuideMessageIfNeeded()
    }

    private fun hideFpsMessage() {
        val userAccount = userAccountService.getUserAccount_fromLocalCache()
        if (userAccount != null)
            userDefaultsRepository.storeDidAcknowledgeFpsMessage(userAccount.userAccountId)
        showGuideMessageIfNeeded()
    }

    private fun hideOffStreetMessage() {
        val userAccount = userAccountService.getUserAccount_fromLocalCache()
        if (userAccount != null)
            userDefaultsRepository.storeDidAcknowledgeOffStreetMessage(userAccount.userAccountId)
        showGuideMessageIfNeeded()
    }

    /**
     * Unlike hideOffStreetMessage, this does not run selection again, so guideMessageToShow keeps
     * OffStreetMessage until another change triggers a re-run.
     */
    private fun hideWithNavigationOffStreetMessage() {
        val userAccount = userAccountService.getUserAccount_fromLocalCache()
        if (userAccount != null)
            userDefaultsRepository.storeDidAcknowledgeOffStreetMessage(userAccount.userAccountId)
        // Emitting needs a coroutine because emit suspends until current collectors receive the
        // trigger.
        viewModelScope.launch {
            _uiTriggers.emit(UiTrigger.NavigateToOffStreet)
        }
    }

    /**
     * Each variant holds the callbacks the UI uses to dismiss it; None has none.
     */
    sealed class GuideMessage {
        data class BusinessAccountLinkedMessage(val hideBusinessAccountLinkedMessage: () -> Unit) : GuideMessage()
        data class UserWelcomeMessage(val hideUserWelcomeMessage: () -> Unit) : GuideMessage()
        data class FpsMessage(val hideFpsMessage: () -> Unit) : GuideMessage()
        data class OffStreetMessage(
            val hideOffStreetMessage: () -> Unit,
            val hideWithNavigationOffStreetMessage: () -> Unit,
        ) : GuideMessage()
        data object None : GuideMessage()
    }

    /**
     * One-shot events for the UI, kept apart from the state flow so that they are not replayed.
     */
    sealed class UiTrigger {
        data object NavigateToOffStreet : UiTrigger()
    }
}

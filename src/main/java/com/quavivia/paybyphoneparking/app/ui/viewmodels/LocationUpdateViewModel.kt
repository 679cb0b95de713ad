/*
 * Stores the user's location-services choice as a consent and reports any change of country code
 * that follows. storeUserWantsToUseLocationServices reads the country code, then calls the consent
 * service in viewModelScope. Only when the callback reports the choice as recorded does it refresh
 * the StateFlow from the user-defaults repository and post a LocationUpdate of the old and new
 * codes. Nothing is posted when recording fails.
 */
package com.quavivia.paybyphoneparking.app.ui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quavivia.parking.appservices.repositories.IUserDefaultsRepository
import com.quavivia.parking.appservices.repositories.getUserConfirmedToUseLocationService
import com.quavivia.paybyphoneparking.appservices.services.IAnalyticsService
import com.quavivia.parking.appservices.services.consents.IConsentService
import com.quavivia.parking.appservices.services.images.IImageService
import com.quavivia.parking.appservices.services.location.ILocationService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Whether the user wants the app to use location services. The choice is a consent: it is kept once
 * the consent service has recorded it, and a change of the parking country is reported.
 */
class LocationUpdateViewModel(
    private val locationService: ILocationService,
    private val imageService: IImageService,
    private val analyticsService: IAnalyticsService,
    private val consentService: IConsentService,
    private val userDefaultsRepository: IUserDefaultsRepository
) : ViewModel() {

    /** A change of where the app thinks the user parks. */
    data class LocationUpdate(val previousCountryCode: String?, val countryCode: String?) {
        /**
         * True whenever the two codes differ, including a null against a code: "FR" before and
         * "GB" after gives true, and two nulls give false.
         */
        val isCountryOrRegionOrCityChanged: Boolean get() = previousCountryCode != countryCode
    }

    private val _userConfirmedToUseLocationService =
        MutableStateFlow(userDefaultsRepository.getUserConfirmedToUseLocationService())
    val userConfirmedToUseLocationService: StateFlow<Boolean> = _userConfirmedToUseLocationService

    private val _locationUpdateLiveData = MutableLiveData<LocationUpdate?>()
    val locationUpdateLiveData: LiveData<LocationUpdate?> = _locationUpdateLiveData

    fun storeUserWantsToUseLocationServices(wantsToUse: Boolean) {
        // Read before the consent call, so the posted update compares against the country as it
        // was before the choice.
        val countryCodeBefore = locationService.currentLocationDetails.countryCode
        viewModelScope.launch {
            consentService.consentLocationServices(wantsToUse) { recorded ->
                if (recorded) {
                    // Re-read from the repository rather than set to wantsToUse, so the flow shows
                    // what was actually stored.
                    _userConfirmedToUseLocationService.value = userDefaultsRepository.getUserConfirmedToUseLocationService()
                    _locationUpdateLiveData.postValue(
                        LocationUpdate(countryCodeBefore, locationService.currentLocationDetails.countryCode)
                    )
                }
            }
        }
    }
}

/*
 * Builds the list of business entries for a screen and turns a tap on one into a one-off
 * navigation event. businessItems asks each item type's companion whether it is enabled and builds
 * entries from its URL. processOnBusinessItemClicked records an analytics event and, for coupons,
 * checks registration and fetches a session token before emitting a BusinessItemTrigger on a
 * shared flow the UI collects. All of this work runs in viewModelScope, so it ends when the
 * ViewModel is cleared.
 */
package com.quavivia.paybyphoneparking.app.ui.features.business

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.quavivia.R
import com.quavivia.parking.appservices.enumerations.BusinessTypeEnum
import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsEventEnum
import com.quavivia.parking.appservices.extensions.buildUrlWithBase
import com.quavivia.paybyphoneparking.appservices.services.IAnalyticsService
import com.quavivia.parking.appservices.services.sendAnalyticsSuspending
import com.quavivia.parking.appservices.services.IUserAccountService
import com.quavivia.parking.appservices.services.profile.INewProfileService

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class BusinessItemsViewModel(
    private val userAccountService: IUserAccountService,
    private val newProfileService: INewProfileService,
    private val analyticsService: IAnalyticsService,
    private val ioDispatcher: CoroutineDispatcher,
) : ViewModel() {

    /**
     * Re-read on every access, so the list can change between reads if the flag or URL changes.
     */
    val shouldShowBusinessFleetsItem: Boolean
        get() = BusinessFleetsItem.isEnabled

    val shouldShowParkingCouponsItem: Boolean
        get() = ParkingCouponsItem.isEnabled

    /**
     * A new list is built on each read, with fleets before coupons; it is empty when neither item
     * is enabled, and toList hands out a read-only copy.
     */
    val businessItems: List<BusinessItem>
        get() {
            val elements = mutableListOf<BusinessItem>()

            if (shouldShowBusinessFleetsItem) {
                elements += BusinessFleetsItem(
                    title = R.string.pbp_coupons_merchant_screenForBusiness_BusinessFleetsLink,
                    businessLink = BusinessFleetsItem.businessFleetsUrl!!,
                    iconRes = R.drawable.ic_pbp_business_fleets,
                    type = BusinessTypeEnum.FLEET
                )
            }

            // The !! below relies on isEnabled having just checked that the coupons URL is neither
            // null nor empty.
            if (shouldShowParkingCouponsItem) {
                elements += ParkingCouponsItem(
                    title = R.string.pbp_coupons_merchant_screenForBusiness_parkingCouponLink,
                    businessLink = ParkingCouponsItem.parkingCouponsUrl!!,
                    iconRes = R.drawable.ic_pbp_parking_coupons,
                    type = BusinessTypeEnum.COUPONS
                )
            }

            return elements.toList()
        }

    /**
     * With no replay and no buffer, emit suspends until current collectors take the value, and a
     * trigger emitted while nothing collects is dropped.
     */
    private val _businessItemTriggerState = MutableSharedFlow<BusinessItemTrigger>()
    val businessItemTriggerState: SharedFlow<BusinessItemTrigger> = _businessItemTriggerState.asSharedFlow()

    /**
     * Each tap launches its own coroutine, so two quick taps can emit two triggers.
     */
    fun processOnBusinessItemClicked(businessLink: String, businessType: BusinessTypeEnum) {
        viewModelScope.launch {
            when (businessType) {
                BusinessTypeEnum.FLEET -> {
                    sendAmplitudeAnalytics(MetricsEventEnum.MetricsEvent_QuaviVia_QuaviViaBusiness_Tapped)
                    val trigger = BusinessItemTrigger.ShowBusinessFleet(businessLink)
                    _businessItemTriggerState.emit(trigger)
                }

                BusinessTypeEnum.COUPONS -> {
                    // Guest and registered users send the same analytics event; registration only
                    // decides which trigger follows.
                    val isRegisteredUser = userAccountService.isRegisteredUser()

                    sendAmplitudeAnalytics(MetricsEventEnum.MetricsEvent_QuaviVia_ParkingCoupons_Clicked)

                    if (!isRegisteredUser) {
                        val trigger = BusinessItemTrigger.ShowGuestUserCoupons(businessLink)
                        _businessItemTriggerState.emit(trigger)
                        // Guests never request a session token; return@launch ends only this
                        // coroutine.
                        return@launch
                    }

                    val couponsResult = newProfileService.fetchSessionToken("ParkingCouponsAccess")

                    // A Result is either success or failure, so exactly one branch runs.
                    when {
                        couponsResult.isSuccess -> {
                            // If the coupons URL is null at this point, the coroutine ends without
                            // emitting anything.
                            val businessUrl = ParkingCouponsItem.parkingCouponsUrl ?: return@launch
                            // Pass the session token in the URL fragment so the coupons page can sign the user in
                            val couponsUrl = couponsResult.getOrNull()?.sessionToken?.let { sessionToken ->
                                val paths = listOf("/for-business", "/parking-coupons")
                                businessUrl.buildUrlWithBase(
                                    paths,
                                    hashStart = "#sessionToken=",
                                    hashStartWithSessionTokenValue = sessionToken
                                )
                            } ?: businessUrl

                            // couponsUrl is the plain coupons URL when a successful result carries
                            // no session token.
                            val trigger = BusinessItemTrigger.ShowRegisteredUserCoupons(couponsUrl)
                            _businessItemTriggerState.emit(trigger)
                        }

                        couponsResult.isFailure -> {
                            val businessUrl = ParkingCouponsItem.parkingCouponsUrl
                            // Unlike the success branch, this emits even when the URL is null, and
                            // a missing exception message becomes an empty string.
                            val trigger = BusinessItemTrigger.ShowError(businessUrl, couponsResult.exceptionOrNull()?.message ?: "")
                            _businessItemTriggerState.emit(trigger)
                        }
                    }
                }
            }
        }
    }

    sealed interface BusinessItemTrigger {
        data class ShowRegisteredUserCoupons(val businessUrl: String) : BusinessItemTrigger
        data class ShowGuestUserCoupons(val businessUrl: String) : BusinessItemTrigger
        data class ShowBusinessFleet(val businessUrl: String) : BusinessItemTrigger
        data class ShowError(val businessUrl: String?, val error: String) : BusinessItemTrigger
    }

    /**
     * Because this suspends, each trigger in processOnBusinessItemClicked is emitted only after
     * its analytics call returns.
     */
    private suspend fun sendAmplitudeAnalytics(eventType: MetricsEventEnum) {
        analyticsService.sendAnalyticsSuspending(
            dispatcher = ioDispatcher,
            eventType = eventType
        )
    }
}

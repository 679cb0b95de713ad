/*
 * Builds a string-keyed attribute map for a Rokt ad from the parking session, payment account,
 * user account and location data. It stores the map in the shared `RoktExecutor.currentAdRequest`,
 * which the binding and analytics steps read later. The expected order is: `initRoktRequestDto`
 * stores the request with `showAd` set, then `bindAd` runs the ad for an embedded widget or an
 * overlay, then `sendRoktOfferDisplayedAnalyticsAndResetData` reports the attributes and clears
 * the request. Each public entry point does nothing, or returns null, unless
 * `RoktUtil.roktSdkInitialized` is true. Coroutines run in the caller's `lifecycleScope`, so they
 * are cancelled with that owner.
 */
package com.quavivia.paybyphoneparking.app.ui.features.rokt

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import com.quavivia.parking.appservices.database.entities.core.ParkingSession
import com.quavivia.parking.appservices.database.entities.core.location
import com.quavivia.parking.appservices.database.entities.core.parkingQuote
import com.quavivia.parking.appservices.database.entities.core.zipcodeIfAvailable
import com.quavivia.parking.appservices.dto.rokt.RoktAdRequestDto
import com.quavivia.parking.appservices.services.IPaymentService
import com.quavivia.parking.appservices.services.IUserAccountService
import com.quavivia.parking.appservices.services.location.ILocationService
import com.quavivia.parking.appservices.services.rokt.RoktExecutor
import com.quavivia.parking.appservices.services.rokt.RoktUtil
import com.quavivia.parking.appservices.utilities.QuaviViaLogger
import com.quavivia.paybyphoneparking.appservices.utilities.AnalyticsUtils
import com.raltetia.roktsdk.Rokt
import com.raltetia.roktsdk.Widget
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.Locale

class RoktAdViewModel(
    private val paymentService: IPaymentService,
    private val userAccountService: IUserAccountService,
    private val currentLocationService: ILocationService
) : ViewModel() {


    /**
     * Extracts the rokt attributes on the IO dispatcher and stores them as the current ad request, with showAd set.
     */
    fun initRoktRequestDto(
        parkingType: ParkingType,
        parkingSession: ParkingSession,
        paymentAccountId: String,
        lifecycleOwner: LifecycleOwner
    ): Job? {

        // Returns the launched Job so the caller can wait for the request to be stored. Returns
        // null, and stores nothing, when the SDK is not initialized.
        return if (RoktUtil.roktSdkInitialized) {
            lifecycleOwner.lifecycleScope.launch {
                // Runs the service and cache lookups in `extractAttributes` off the main thread.
                withContext(Dispatchers.IO) {
                    QuaviViaLogger.info(TAG, "Rokt extractAttributes...")
                    val attributes =
                        extractAttributes(parkingType, parkingSession, paymentAccountId)
                    // Overwrites any earlier request, so a later `bindAd` sees these attributes
                    // with `showAd` true.
                    RoktExecutor.currentAdRequest = RoktAdRequestDto(
                        attributes = attributes,
                        showAd = true
                    )
                }
            }
        } else null
    }

    /**
     * Nullable values are converted in two ways. `orEmpty()` fields become "". `toString()` fields
     * become the text "null". For example, with no parking quote, "amount" is "null" but
     * "currency" is "".
     */
    fun extractAttributes(
        parkingType: ParkingType,
        parkingSession: ParkingSession,
        paymentAccountId: String
    ): HashMap<String, String> {

        val paymentAccount = paymentService.getPaymentAccountById(paymentAccountId)
        val paymentType = paymentAccount?.paymentCardTypeAsString().orEmpty()
        val location = parkingSession.location
        val parkingQuote = parkingSession.parkingQuote
        val isBusiness = paymentAccount?.isBusinessPaymentAccount
        val user = userAccountService.getUserAccount_fromLocalCache()
        val currentEmail = userAccountService.getUserAccountPreferences().email
        // Only a non-empty email is hashed. A null or empty email sends "" rather than a hash of
        // nothing.
        val emailSha256 = if (!currentEmail.isNullOrEmpty())
            RoktUtil.convertEmailToSha256(currentEmail)
        else ""

        // Postal code of the current location when location services are allowed, otherwise the payment account's zipcode
        val zipCode = if (currentLocationService.userWantsToUseLocationServices) {
            // If location services are allowed but no current location is known, this gives "". It
            // does not fall back to the payment account's zipcode.
            currentLocationService.currentLocationDTO?.postalCode
        } else {
            paymentAccount?.zipcodeIfAvailable()
        }.orEmpty()

        val locationDetails = userAccountService.currentLocationDetails
        val countryCode = locationDetails?.countryCode


        // Every value is a String. Booleans are sent as "true", "false" or "null".
        return hashMapOf(
            // SHA256 hash of the user's email
            "emailsha256"                to emailSha256,
            "confirmationref"            to RoktUtil.extractConfirmationReference(parkingSession.parkingQuoteId.toString()),
            "amount"                     to parkingQuote?.amount.toString(),
            "currency"                   to (parkingQuote?.currencyCode.orEmpty()),
            "paymenttype"                to paymentType,
            "postalcode"                 to zipCode,
            "country"                    to (countryCode.orEmpty()),
            "language"                   to Locale.getDefault().language,
            "parkingextension"           to with(ParkingType) { parkingType.isParkingExtension() }.toString(),
            "guestuser"                  to user?.isGuest.toString(),
            "vendorname"                 to location?.vendorName.toString(),
            "isPBPBusinessPaymentMethod" to isBusiness.toString(),
            "sandbox"                    to RoktUtil.getRoktSandboxFlag().toString()
        )
    }

    /**
     * Returns the attributes of the current ad request.
     */
    private fun getAttributes(): HashMap<String, String> {
        // After `resetData` this returns the empty request's attributes, not the last ones sent.
        return RoktExecutor.currentAdRequest.attributes
    }

    /**
     * Executes rokt with the given embedded [Widget].
     */
    private fun onEmbeddedWidgetAddedToView(
        widget: WeakReference<Widget>,
        callback: Rokt.RoktCallback,
        lifecycleOwner: LifecycleOwner
    ) {
        if (RoktUtil.roktSdkInitialized) {
            lifecycleOwner.lifecycleScope.launch {
                // Passes the widget weakly, so this call does not keep the view alive. The launch
                // is cancelled when the lifecycle owner is destroyed.
                RoktExecutor.executeRokt(widget, callback)
            }
        }
    }

    /**
     * Executes rokt for an overlay ad, without a widget.
     */
    private fun onOverlayAddToShow(
        callback: Rokt.RoktCallback,
        lifecycleOwner: LifecycleOwner
    ) {
        if (RoktUtil.roktSdkInitialized) {
            lifecycleOwner.lifecycleScope.launch {
                // A null widget tells the executor to show the ad without an embedded view.
                RoktExecutor.executeRokt(null, callback)
            }
        }
    }

    fun bindAd(
        adType: AdType,
        widget: WeakReference<Widget>?,
        callback: Rokt.RoktCallback,
        lifecycleOwner: LifecycleOwner
    ) {
        // Binding happens only between `initRoktRequestDto`, which sets `showAd`, and `resetData`,
        // which replaces the request.
        if (RoktUtil.roktSdkInitialized && RoktExecutor.currentAdRequest.showAd) {
            QuaviViaLogger.info(TAG, "Bind rokt ad type: ${adType.name}")
            when (adType) {
                AdType.Embedded -> {
                    // An Embedded ad with no widget is only logged and never executed.
                    widget?.let {
                        onEmbeddedWidgetAddedToView(widget, callback, lifecycleOwner)
                    } ?: run {
                        QuaviViaLogger.info(TAG, "Null widget provided")
                    }
                }

                AdType.Overlay -> {
                    onOverlayAddToShow(callback, lifecycleOwner)
                }

                else -> {}
            }
        }
    }

    /**
     * Replaces the current ad request with an empty one.
     */
    private fun resetData() {

        if (RoktUtil.roktSdkInitialized) {
            // Clears the shared request so stale attributes are not reused by a later bind or
            // analytics call.
            RoktExecutor.currentAdRequest = RoktAdRequestDto.empty()
            QuaviViaLogger.info(TAG, "reset data roktAdRequestDto, showAd: ${RoktExecutor.currentAdRequest.showAd}")
            QuaviViaLogger.debugLog(
                TAG,
                "reset data roktAdRequestDto: ${RoktExecutor.currentAdRequest} and showAd: ${RoktExecutor.currentAdRequest.showAd}"
            )
        }

    }

    /**
     * Sends the rokt offer displayed analytics with the current attributes.
     * Then, calls [resetData].
     */
    fun sendRoktOfferDisplayedAnalyticsAndResetData(lifecycleOwner: LifecycleOwner) {
        if (RoktUtil.roktSdkInitialized) {
            lifecycleOwner.lifecycleScope.launch {
                withContext(Dispatchers.IO) {
                    // The attributes must be read before `resetData` runs. Reversing these two
                    // lines would report the empty request's attributes.
                    AnalyticsUtils.sendRoktOfferDisplayed(getAttributes())
                    resetData()
                }
            }
        }
    }


    companion object {
        /**
         * Log tag shared by every log call in this class.
         */
        const val TAG = "RoktAdViewModel"
    }
}

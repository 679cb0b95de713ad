/*
 * Keeps the stored current country and the last reverse-geocoded location, and tells the app
 * through local broadcasts when the country or the city changes. Fixes come from the
 * ILocationProvider, which the caller starts and stops. A fix passed to setCurrentLocationDTO goes
 * to a ReverseGeocodingLocationTask only if its country differs from the stored one or an update
 * is forced. That task's callback stores the country, replaces currentLocationDTO and may send the
 * city broadcast. The country sits behind CurrentLocationStore, so either public constructor can
 * plug in its own user-defaults repository, together with a source for the Context used by the
 * broadcasts.
 */
package com.quavivia.paybyphoneparking.appservices.services

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.location.Location
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.quavivia.paybyphoneparking.app.ui.asynctask.ReverseGeocodingLocationTask
import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext
import com.quavivia.paybyphoneparking.appservices.dto.app.CurrentLocationDTO
import com.quavivia.paybyphoneparking.appservices.model.other.CurrentLocationDetails
import com.quavivia.paybyphoneparking.appservices.providers.ILocationProvider
import com.quavivia.paybyphoneparking.appservices.repositories.IUserDefaultsRepository
import com.quavivia.paybyphoneparking.appservices.utilities.LocationUtility
import com.quavivia.paybyphoneparking.appservices.utilities.QuaviViaLogger
import kotlinx.coroutines.CoroutineScope

class LocationService
/**
 * All state goes through these three. The provider delivers fixes, the store holds the country,
 * and the lambda yields the Context for LocalBroadcastManager; the lambda is called at each
 * broadcast, not at construction.
 */
private constructor(
        private val iLocationProvider: ILocationProvider,
        private val userDefaultsRepository: CurrentLocationStore,
        private val broadcastContext: () -> Context
)
    : ILocationService
{
    /** The stored country: the older generation's user defaults or the new generation's. */
    private class CurrentLocationStore(val load: () -> CurrentLocationDetails, val store: (CurrentLocationDetails) -> Unit) {
        /**
         * Calls load() on every read, so nothing is cached here and each read reaches the
         * repository.
         */
        val currentLocationDetails: CurrentLocationDetails get() = load()
        fun storeCurrentLocation(details: CurrentLocationDetails) = store(details)
    }

    // The Context for broadcasts is looked up on AndroidClientContext.INSTANCE each time one is
    // sent, so that context must be set by then.
    constructor(iLocationProvider: ILocationProvider, userDefaultsRepository: IUserDefaultsRepository) : this(
        iLocationProvider,
        CurrentLocationStore(userDefaultsRepository::getCurrentLocationDetails, userDefaultsRepository::storeCurrentLocation),
        { AndroidClientContext.INSTANCE.clientContext }
    )

    /** As the app's Hilt graph builds it, over the new generation's user defaults. */
    constructor(
        appContext: Context,
        locationProvider: ILocationProvider,
        supportedCountryService: ISupportedCountryService,
        userDefaultsRepository: com.quavivia.parking.appservices.repositories.IUserDefaultsRepository,
        coroutineScope: CoroutineScope
    ) : this(
        locationProvider,
        CurrentLocationStore(userDefaultsRepository::getCurrentLocationDetails, userDefaultsRepository::storeCurrentLocation),
        { appContext }
    )
    // region Static Members

    companion object {
        // region Fields
        private val TAG = LocationService::class.java.simpleName
        // endregion
    }

    // endregion

    //region Properties of ILocationService

    override var isUseHighAccuracy: Boolean = false

    // Stays null until the first geocoding callback that gets an address, and only
    // setCurrentLocationDTO sets it.
    override var currentLocationDTO: CurrentLocationDTO? = null
    private set

    // Reads through to the store on every access, so it reflects a country written by
    // storeCurrentLocation at once.
    override val currentLocationDetails: CurrentLocationDetails
        get() = this.userDefaultsRepository.currentLocationDetails

    // The city last announced by CITY_CHANGED_BROADCAST. Because it starts empty, a first city of
    // "" sends no broadcast, while any other non-null city does.
    private var currentCityFromCurrentLocationDto: String = ""
    //endregion //Properties of ILocationService

    //region Methods of ILocationService
    override fun isAvailable(): Boolean {
        return this.iLocationProvider.isAvailable()
    }

    override fun startListeningForCurrentLocationIfEnabledWithParams(function: (Location?, String?, PendingIntent?) -> Unit) {
        // isUseHighAccuracy is passed by value when listening starts, so changing it later has no
        // effect until the next start.
        this.iLocationProvider.start(this.isUseHighAccuracy, function)
    }

    override fun stopListeningForCurrentLocation() {
        this.iLocationProvider.stop()
    }

    // Compares only countryCode. The details are written and REGION_CHANGED is broadcast only when
    // the code differs, and the result says whether that happened. For example, with "CA" stored
    // and new details for "CA", it returns false and writes nothing, even if other fields differ.
    fun storeCurrentLocation(currentLocationDetails: CurrentLocationDetails): Boolean {
        val existingCurrentLocationDetailsCountryCode = this.currentLocationDetails.countryCode
        val newCurrentLocationDetailsCountryCode = currentLocationDetails.countryCode

        if (existingCurrentLocationDetailsCountryCode != newCurrentLocationDetailsCountryCode) {
            this.userDefaultsRepository.storeCurrentLocation(currentLocationDetails)
            // The broadcast follows the write, so receivers reading currentLocationDetails already
            // see the new country.
            val intent = Intent("com.quavivia.paybyphoneparking.REGION_CHANGED_BROADCAST")
            LocalBroadcastManager.getInstance(broadcastContext()).sendBroadcast(intent)
            return true
        }

        return false
    }

    // An empty code returns false without touching the store. Any other code builds details from
    // the code alone and defers to storeCurrentLocation.
    override fun setCurrentLocationTo(countryEnum: String): Boolean {
        val isCountryCodeEmpty = countryEnum.isEmpty()

        if (isCountryCodeEmpty) {
            return false
        }

        val currentLocationDetails = CurrentLocationDetails(countryEnum)
        return this.storeCurrentLocation(currentLocationDetails)
    }

    override fun setCurrentLocationDTO(
        location: Location,
        countryCode: String,
        forceUpdate: Boolean,
        function: (success: Boolean) -> Unit
    ): Boolean {
        // Runs for every fix, before the country check, so it runs even when no geocoding follows.
        LocationUtility.runPerformanceUpdateCheck(location.latitude, location.longitude)

        val countryCodeStored = this.currentLocationDetails.countryCode

        // True when the codes differ or forceUpdate is set. For example, with "FR" stored, an
        // incoming "FR" and no force, the method returns false below and the callback is never
        // invoked.
        val countryChanged = (countryCode != countryCodeStored) or forceUpdate

        QuaviViaLogger.debugLog("setCurrentLocationDTO - countryChanged: ${countryChanged} , countryCodeStored: ${countryCodeStored}, countryCode: ${countryCode} in ${TAG}")

        if (!countryChanged) return false

        // The callback receives the geocoded address, or null when there is none.
        val reverseGeocodingLocationTask = ReverseGeocodingLocationTask(
            location,
            { address ->
                val hasAddress = (address != null)

                QuaviViaLogger.debugLog("setCurrentLocationDTO - hasAddress: ${hasAddress}")

                // With no address, the callback gets false and neither the store nor
                // currentLocationDTO changes.
                if (!hasAddress) {
                    function.invoke(hasAddress)
                    return@ReverseGeocodingLocationTask
                }

                // A fix without extras reports 0 satellites, and so does a Bundle without the key.
                val satellites = location.extras?.getInt("satellites") ?: 0
                val currentLocationDTO =
                    CurrentLocationDTO.fromGoogleGeocoderResponseDict(
                        address!!,
                        location.latitude,
                        location.longitude,
                        location.accuracy,
                        location.elapsedRealtimeNanos,
                        location.provider,
                        satellites
                    )

                // The return value is ignored. On a forced update with an unchanged country this
                // stores nothing and sends no region broadcast, but the DTO is still replaced
                // below.
                this.setCurrentLocationTo(countryCode)

                // Call this after updating current location.
                this.currentLocationDTO = currentLocationDTO
                // A null city keeps the last announced one. A repeat such as "Paris" after "Paris"
                // sends nothing; "Lyon" after "Paris" broadcasts and is remembered.
                val currentCity = this.currentLocationDTO!!.city
                if (currentCity != null && currentCity != this.currentCityFromCurrentLocationDto) {
                    this.currentCityFromCurrentLocationDto = currentCity
                    val intent = Intent("com.quavivia.paybyphoneparking.CITY_CHANGED_BROADCAST")
                    LocalBroadcastManager.getInstance(broadcastContext()).sendBroadcast(intent)
                }

                QuaviViaLogger.debugLog("setCurrentLocationDTO - currentLocationDTO: ${this.currentLocationDTO.toString()}")

                function.invoke(hasAddress)
            }
        )

        // Returns true as soon as the task is started, so true means a lookup began. The outcome
        // arrives only through function.
        reverseGeocodingLocationTask.execute()
        return true
    }

    // endregion
}

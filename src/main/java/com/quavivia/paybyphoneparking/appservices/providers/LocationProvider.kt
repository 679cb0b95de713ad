/*
 * Wraps the fused location client behind ILocationProvider. start() first cancels any running
 * session, then checks the device's location settings against a request built from the accuracy
 * flag. On success it registers a callback that reverse-geocodes each update to a country code
 * before handing both to the caller. When the check fails with a resolvable status, the caller
 * gets a PendingIntent instead of a location. The available flag, the stored LocationCallback and
 * a generation counter are shared by start(), stop() and the asynchronous settings listeners, so a
 * stop() between a start() and its settings result keeps that result from registering updates.
 */
package com.quavivia.paybyphoneparking.appservices.providers

import android.app.PendingIntent
import android.content.Context
import android.location.Geocoder
import android.location.Location
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.location.SettingsClient
import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext
import com.quavivia.paybyphoneparking.appservices.utilities.QuaviViaLogger

/**
 * Holds at most one active update callback; calling start() again replaces the previous session
 * rather than adding a second one.
 */
class LocationProvider(private val context: Context) : ILocationProvider {

    /** As the app's Hilt graph builds it. */
    constructor(
        context: Context,
        reverseGeocoder: com.quavivia.parking.appservices.location.ReverseGeocoder,
        supportedCountryService: com.quavivia.paybyphoneparking.appservices.services.ISupportedCountryService
    ) : this(context)

    /**
     * Only the settings listeners in start() and stop() change the flag, and isAvailable() reports
     * it.
     */
    fun setAvailable(isAvailable: Boolean){ available = isAvailable}
    /**
     * Marked volatile so that a write from a listener is seen by readers on other threads.
     */
    @Volatile private var available = false

    companion object {
        /**
         * While this is false, getLocationCallback skips its lastLocation branch and uses the
         * first non-null entry of the result's locations list.
         */
        private val ENABLE_LAST_LOCATION = false
        private val TAG: String = LocationProvider::class.java.simpleName
    }

    /** Provides access to the Fused Location Provider API.  */
    private var mFusedLocationClient: FusedLocationProviderClient =
        LocationServices.getFusedLocationProviderClient(context)

    /**
     * Non-null only while updates are registered; stop() clears it by storing the null that
     * removeLocationUpdates returns after unregistering.
     */
    @Volatile
    private var mLocationCallback: LocationCallback? = null
    /** Changes on every stop(), so a settings check begun before it registers nothing. */
    @Volatile
    private var startGeneration = 0
    /** Provides access to the Location Settings API.  */
    private var mSettingsClient: SettingsClient = LocationServices.getSettingsClient(context)

    override fun isAvailable(): Boolean = available

    /**
     * The callback receives (location, countryCode, null) for each update and (null, null,
     * resolution) when the user can fix the settings. It receives (null, null, null) if the
     * resolution cannot be read, and other failure codes produce no call at all.
     */
    override fun start(highAccuracy: Boolean, function: (Location?, String?, PendingIntent?)->Unit) {
        debugLog(TAG, "start - isAvailable: ${isAvailable()}" +
                ", highAccuracy: ${highAccuracy}")

        // Stopping first removes any earlier callback and bumps the generation, so only the
        // request made here can register updates.
        stop()
        val generation = startGeneration

        // The request asks for updates every 3000 ms, at most every 1500 ms, with a priority that
        // follows highAccuracy.
        val locationRequest = getLocationRequest(highAccuracy)

        val request = buildLocationSettingsRequest(locationRequest)

        // The check is asynchronous; one of the listeners below runs once it completes.
        mSettingsClient.checkLocationSettings(request)
            .addOnSuccessListener {
                // Example: if startGeneration is 4 after stop(), this start captures 4. A stop()
                // before the check returns makes it 5, and this listener then returns without
                // registering.
                if (generation != startGeneration) return@addOnSuccessListener
                setAvailable(true)
                // Storing the returned callback lets a later stop() unregister it.
                mLocationCallback = requestLocationUpdates(
                    context, mFusedLocationClient, locationRequest, highAccuracy)
                { location, countryCode ->
                    debugLog(TAG, "[Updates] - location: $location, countryCode: $countryCode")
                    // The third argument is null because no settings resolution is needed on this
                    // path.
                    function(location, countryCode, null)
                }

            }.addOnFailureListener { exception ->
                setAvailable(false)

                val apiException = exception as ApiException
                // Only RESOLUTION_REQUIRED is handled; any other status code leaves the caller
                // without a callback and the provider unavailable.
                when (apiException.statusCode) {
                    LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> {
                        debugLog(TAG, "start - Location settings are not satisfied." +
                                " Attempting to upgrade location settings ")
                        try {
                            // Hand the resolution to the caller so it can ask the user
                            // to change the location settings.
                            val rae = exception as ResolvableApiException
                            val pi = rae.resolution
                            function(null, null, pi)
                        } catch (e: Exception) {
                            debugLog(TAG, "PendingIntent unable to execute request.")
                            // All-null arguments tell the caller that neither a location nor a
                            // resolution is available.
                            function(null, null, null)
                        }

                    }
                }

            }
    }

    /**
     * Works with nothing registered: the generation still advances, removeLocationUpdates hands
     * back the null callback unchanged, and the flag is cleared.
     */
    override fun stop() {
        debugLog(TAG, "stop - isAvailable: ${isAvailable()}")

        // Incrementing before removal invalidates any settings check still pending from an earlier
        // start().
        startGeneration++
        mLocationCallback = removeLocationUpdates(mFusedLocationClient, mLocationCallback)

        setAvailable(false)
    }

    /**
     * Uses a [com.google.android.gms.location.LocationSettingsRequest.Builder] to build
     * a [com.google.android.gms.location.LocationSettingsRequest] that is used for checking
     * if a device has the needed location settings.
     */
    private fun buildLocationSettingsRequest(request: LocationRequest): LocationSettingsRequest {
        val builder = LocationSettingsRequest.Builder()
        builder.addLocationRequest(request)
        return builder.build()
    }

    /**
     * Maps the first geocoder address's ISO country code through the supported-country service.
     * Returns an empty string when there is no address, no country code, or the lookup throws.
     */
    fun getCountryFromLocation(context: Context, location: Location): String {
        var country: String = ""
        try {
            val geoCoder = Geocoder(context)

            // Geocoder.getFromLocation blocks until the lookup finishes, and it runs for every
            // delivered update.
            val addresses = geoCoder.getFromLocation(location.latitude, location.longitude, 1)
            if (!addresses.isNullOrEmpty()) {
                var address = addresses[0]
                address?.let { it.countryCode?.let {
                    country = AndroidClientContext.INSTANCE.supportedCountryService.fromApiShortParam(it)
                } }
            }
        } catch (e: Exception) {
            debugLog(TAG, "getCountryFromLocation - e: ${e.localizedMessage}")
        }
        return country;
    }

    /**
     * useLastLocation carries the highAccuracy flag from start() and matters only when
     * ENABLE_LAST_LOCATION is true.
     */
    private fun getLocationCallback(
        context: Context,
        function: (Location, String)->Unit,
        useLastLocation: Boolean
    ): LocationCallback {
        debugLog(TAG, "getLocationCallback")

        return object: LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                if (ENABLE_LAST_LOCATION && useLastLocation) {
                    var location = locationResult?.lastLocation
                    debugLog(TAG, "getLocationCallback - highAccuracy: $useLastLocation, location: $location")
                    location?.let {
                        var country = getCountryFromLocation(context, it)
                        function(it, country!!)
                        return
                    }
                }
                // Takes the first non-null location in the batch; a batch with none produces no
                // call to function.
                var mLastLocation = locationResult?.locations?.filterNotNull()?.firstOrNull()
                mLastLocation?.let {
                    debugLog(TAG, "getLocationCallback - highAccuracy: $useLastLocation, location: $it")
                    var country = getCountryFromLocation(context, it)
                    function(it, country!!)
                }

            }
        }
    }

    /**
     * Requests location updates from the FusedLocationApi.
     */
    private fun requestLocationUpdates(
        context: Context,
        client: FusedLocationProviderClient,
        request: LocationRequest,
        highAccuracy: Boolean,
        function: (Location, String)->Unit
    ): LocationCallback {
        val locationCallback = getLocationCallback(context, function, highAccuracy)
        client.requestLocationUpdates(request, locationCallback, null)
        return locationCallback
    }

    /**
     * Returns null after unregistering so callers can assign the result back to their field. If
     * either argument is null, nothing is removed and the callback comes back as given.
     */
    private fun removeLocationUpdates(
        client: FusedLocationProviderClient?,
        callback: LocationCallback?
    ): LocationCallback?
    {
        if (client != null && callback != null) {
            client.removeLocationUpdates(callback)
            return null
        }
        return callback
    }

    /**
     * Example: an interval of 3000 ms gives fastestInterval 3000 / 2 = 1500 ms, so updates may
     * arrive as often as every 1.5 seconds.
     */
    private fun getLocationRequest(highAccuracy: Boolean): LocationRequest {
        var request: LocationRequest = LocationRequest.create()
        request.interval = 3000
        request.fastestInterval = request.interval / 2
        request.priority =
            if (highAccuracy) LocationRequest.PRIORITY_HIGH_ACCURACY else LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
        return request
    }

    private fun debugLog(tag: String, message: String): Unit {
        QuaviViaLogger.debugLog(tag, message)
    }
}

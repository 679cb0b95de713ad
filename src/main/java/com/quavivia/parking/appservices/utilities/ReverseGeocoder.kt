/*
 * Turns a device location into postal addresses through Android's Geocoder and caches each result
 * under a latitude:longitude key. Both address-list methods first pass the location through a
 * LocationMovementReducer and build the key from the reduced location. lastKnownAddressList
 * answers only from the cache; on a miss it starts a background lookup that fills the cache for a
 * later call. fetchAddressList blocks on the geocoder and writes a successful result to the cache.
 * The companion runs that blocking lookup in an IO coroutine and hands the first address to a
 * callback on the main thread.
 */
package com.quavivia.parking.appservices.utilities

import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.location.Location

import com.google.firebase.perf.FirebasePerformance
import com.quavivia.parking.appservices.concurrent.CoroutineExceptionHandlers
import com.quavivia.parking.appservices.extensions.debug
import com.quavivia.parking.appservices.logging.LogTag
import com.quavivia.parking.appservices.services.cache.ICacheService
import com.quavivia.parking.appservices.services.cache.getReverseGeoCoding

import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ReverseGeocoder(private val context: Context, val cacheService: ICacheService) {

    private val locationMovementReducer = LocationMovementReducer("ReverseGeocoder")
    private val distanceThreshold: Float = LocationMovementReducer.DEFAULT_THRESHOLD_METERS

    //Synchronous
    fun lastKnownAddressList(location: Location, maxResults: Int = 10): List<Address> {
        //Prevents extra API calls for small movements
        val reducedLocation = locationMovementReducer.reduce(location, distanceThreshold)

        // For a reduced location at latitude 47.37 and longitude 8.54, the key is "47.37:8.54".
        val cacheKey = reducedLocation.getCacheKey()
        val cacheResolver = cacheService.getReverseGeoCoding()

        val cachedValue = cacheResolver.get(cacheKey)

        // A cached empty list still counts as a hit, so no new lookup starts for that key.
        val fromCache = (cachedValue != null)

        // A cached value that is not a List<Address> falls back to an empty list rather than
        // failing.
        val addressList = if (fromCache) {
            (cachedValue as? List<Address> ?: emptyList<Address>())
        } else {
            //Pull new cache
            CoroutineScope(Dispatchers.IO).launch(CoroutineExceptionHandlers.catchThenSendLog(LogTag.LOCATION_SERVICE)) {
                // A failed lookup returns null and skips the put, so a later call with this key
                // tries again.
                fetchAddressListFinal(reducedLocation, maxResults)?.let { pulledAddressList ->
                    cacheService.getReverseGeoCoding().put(cacheKey, pulledAddressList)
                }
            }
            // On a miss the caller gets an empty list right away. The fetched addresses only
            // appear on a later call with the same key.
            emptyList<Address>()
        }

        debug("fetchAddressList fromCache: ${fromCache} size: ${addressList.size}", LogTag.LOCATION_SERVICE)

        return addressList
    }

    fun fetchAddressList(location: Location, maxResults: Int = 10): List<Address> {
        //Prevents extra API calls for small movements
        val reducedLocation = locationMovementReducer.reduce(location, distanceThreshold)

        val cacheKey = reducedLocation.getCacheKey()

        // This blocks the calling thread until the geocoder answers or fails.
        val fetchedList = fetchAddressListFinal(reducedLocation, maxResults)
        val addressList = fetchedList.orEmpty()


        // Empty results are stored too, so later lastKnownAddressList calls for this key return
        // them from cache. Failed lookups are not stored.
        if (fetchedList != null) cacheService.getReverseGeoCoding().put(cacheKey, addressList)

        debug("fetchAddressList size: ${addressList.size}", LogTag.LOCATION_SERVICE)

        return addressList
    }

    private fun fetchAddressListFinal(location: Location, maxResults: Int): List<Address>? {
        val trace = FirebasePerformance.startTrace("ReverseGeocoder.fetchAddressListFinal")

        // Any Throwable becomes null, so the trace below is still stopped.
        val addressList = try {
            // getFromLocation may return null. orEmpty turns that into an empty list, which
            // fetchAddressList then caches as a valid answer.
            Geocoder(context, Locale.getDefault()).getFromLocation(location.latitude, location.longitude, maxResults).orEmpty()
        } catch (e: Throwable) {
            e.printStackTrace()
            debug("fetchAddressList location: ${location}, exception: ${e}")
            null
        }

        trace.stop()

        return addressList
    }

    /**
     * This uses the default maxResults of 10 but keeps only the first address. A null location
     * returns null without any lookup.
     */
    fun fetchAddress(location: Location?): Address? {
        return location?.let { fetchAddressList(it).firstOrNull() }
    }

    companion object {
        @JvmStatic
        fun fetchAddress(reverseGeocoder: ReverseGeocoder, location: Location, onComplete:(address: Address?) -> Unit) {
            CoroutineScope(Dispatchers.IO).launch(CoroutineExceptionHandlers.catchThenSendLog(LogTag.LOCATION_SERVICE)) {
                // maxResults is 1 because only the first address is used. The cache entry for this
                // key then holds at most one address.
                val fetchedAddress = reverseGeocoder.fetchAddressList(location,1).firstOrNull()
                // The callback runs on the main dispatcher and receives null when nothing was
                // found or the lookup failed.
                withContext(Dispatchers.Main) {
                    onComplete(fetchedAddress)
                }
            }
        }
    }
}

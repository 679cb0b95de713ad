/*
 * Turns a Location into an Address with the platform Geocoder and caches the chosen address under
 * a key built from a reduced location. getCachedAddressOrFetch checks the cache first. On a miss
 * it calls fetchAddresses, picks one address from the results and stores it. fetchAddresses runs
 * the blocking lookup on the injected dispatcher within the given scope. The companion helper
 * reuses it and keeps only the first result.
 */
package com.quavivia.parking.appservices.location

import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.os.Looper
import com.quavivia.parking.appservices.concurrent.CoroutineExceptionHandlers
import com.quavivia.parking.appservices.extensions.findFirstCityOrFirstElement
import com.quavivia.parking.appservices.logging.LogTag
import com.quavivia.parking.appservices.services.cache.ICacheService
import com.quavivia.parking.appservices.services.cache.getReverseGeoCoding
import com.quavivia.parking.appservices.utilities.LocationMovementReducer
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale

private val catchThenSendLog = CoroutineExceptionHandlers.catchThenSendLog(LogTag.LOCATION_SERVICE)

private val locationMovementReducer =
  LocationMovementReducer("ReverseGeocoder")


class ReverseGeocoder constructor(
  internal val context: Context,
  internal val cacheService: ICacheService,
  private val coroutineScope: CoroutineScope,
  private val dispatcher: CoroutineDispatcher
) {

  fun getCachedAddressOrFetch(location: Location, callback: (Address?) -> Unit) {
    // The key comes from the reduced location, not the raw fix, so fixes that the reducer maps to
    // the same point share one cache entry.
    val reducedLocation = locationMovementReducer.reduce(location, LocationMovementReducer.DEFAULT_THRESHOLD_METERS)
    val cacheKey = getCacheKey(reducedLocation)
    val reverseGeoCodingCache = cacheService.getReverseGeoCoding()

    val cachedAddress = reverseGeoCodingCache.get(cacheKey)

    if (null != cachedAddress) {
      // A cached value that is not an Address throws instead of reaching the callback.
      callback((cachedAddress as? Address) ?: throw Exception("List<Address> is expected"))
      return
    } else {
      // The raw location is geocoded, while the result is stored under the reduced key.
      fetchAddresses(location) { result ->
        val address = result.findFirstCityOrFirstElement()
        callback(address)

        // Null results are not cached, so the next call repeats the lookup.
        if (null != address) {
          cacheService.getReverseGeoCoding().put(cacheKey, address)
        }
      }
    }
  }

  fun fetchAddresses(location: Location, callback: (List<Address>) -> Unit) {
    // The callback runs on the main thread when called from it, otherwise on the worker dispatcher.
    val originalDispatcher =
      if (Looper.getMainLooper().thread == Thread.currentThread()) Dispatchers.Main
      else dispatcher

    // If the geocoder throws, the handler catches it and the callback never runs.
    coroutineScope.launch(catchThenSendLog) {
      withContext(dispatcher) {
        val geocoder = Geocoder(context, Locale.getDefault())
        // Asks for at most 10 results, and a null answer becomes an empty list.
        val addresses: List<Address> =
          geocoder.getFromLocation(location.latitude, location.longitude, 10) ?: emptyList()
        withContext(originalDispatcher) {
          callback(addresses)
        }
      }
    }
  }

  companion object {
    @JvmStatic
    fun fetchAddress(
      reverseGeocoder: ReverseGeocoder,
      location: Location,
      onComplete: (Address?) -> Unit
    ) =
      reverseGeocoder.fetchAddresses(location) {
        // An empty result list passes null.
        onComplete(it.firstOrNull())
      }
  }

}

/**
 * The key uses the exact decimal coordinates, for example "52.5:13.4".
 */
private fun getCacheKey(location: Location): String =
  "${location.latitude}:${location.longitude}"

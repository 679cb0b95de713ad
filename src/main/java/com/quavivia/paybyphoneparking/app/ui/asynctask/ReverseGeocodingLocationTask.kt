package com.quavivia.paybyphoneparking.app.ui.asynctask

import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.os.AsyncTask
import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext
import com.quavivia.paybyphoneparking.appservices.utilities.QuaviViaLogger
import java.util.Locale

/**
 * Looks up the address of a location with the platform Geocoder off the main thread, then hands
 * the first address (or null when there is none or the lookup fails) to the callback on the main
 * thread.
 */
class ReverseGeocodingLocationTask(
    private val location: Location,
    private val callback: (Address?) -> Unit
) : AsyncTask<Void, Void, Address?>() {

    @Deprecated("AsyncTask")
    override fun doInBackground(vararg params: Void?): Address? {
        return try {
            val context = AndroidClientContext.INSTANCE.clientContext
            if (!Geocoder.isPresent()) return null
            Geocoder(context, Locale.getDefault())
                .getFromLocation(location.latitude, location.longitude, 1)
                ?.firstOrNull()
        } catch (e: Exception) {
            QuaviViaLogger.debugLog("Reverse geocoding failed: ${e.localizedMessage}")
            null
        }
    }

    @Deprecated("AsyncTask")
    override fun onPostExecute(result: Address?) {
        callback(result)
    }
}

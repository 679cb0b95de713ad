/*
 * Requests the Jalteren parking blocks inside a map bounding box on a background thread and
 * reports the parsed JSON to the listener. doInBackground turns the first LatLng list into a
 * type-1002 bundle, builds the URL with JalterenUrlFactory and sends an availability analytics
 * event. It then performs an HTTPS GET and parses the body. doInBackground returns null for an
 * empty list, a failed request or a body that is not JSON, and onPostExecute turns that null into
 * onFailure; otherwise onSuccess receives the object.
 */
package com.quavivia.paybyphoneparking.app.ui.asynctask.thirdparty.jalteren

import android.os.AsyncTask
import android.os.Bundle

import com.google.android.gms.maps.model.LatLng
import com.quavivia.paybyphoneparking.appservices.availability.thirdparty.jalteren.AvailabilityAnalytics
import com.quavivia.paybyphoneparking.appservices.availability.thirdparty.jalteren.AvailabilityState
import com.quavivia.paybyphoneparking.appservices.availability.thirdparty.jalteren.OnStreetParkingApi
import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext
import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsEventEnum
import com.quavivia.paybyphoneparking.appservices.extensions.readBufferedString
import com.quavivia.paybyphoneparking.appservices.interfaces.UriFactory
import com.quavivia.paybyphoneparking.appservices.utilities.QuaviViaLogger

import java.io.BufferedInputStream
import java.net.URL

import javax.net.ssl.HttpsURLConnection

import org.json.JSONObject

class LineSegmentsTask(private val listener: OnStreetParkingApi.OnStreetParkingApiListener,
                       private val packageName: String,
                       private val accessToken: String) : AsyncTask<List<LatLng>, Void, JSONObject?>() {

    /**
     * Sent as limit=1000, because JalterenUrlFactory appends any limit of zero or more.
     */
    private var resultsLimit = 1000

    override fun doInBackground(vararg params: List<LatLng>): JSONObject? {
        val bundle = Bundle()
        bundle.putString(UriFactory.PACKAGE_NAME, packageName)
        // 1002: line segments URL
        bundle.putInt(UriFactory.URL_TYPE, 1002)
        bundle.putString(JalterenUrlFactory.ACCESS_TOKEN, accessToken)
        bundle.putString(JalterenUrlFactory.OUTPUT_FIELDS, "geojson,probability,segments,blockID")

        // Only the first vararg is read. Its element 0 is treated as the northeast corner and
        // element 1 as the southwest corner, and any further elements are ignored.
        val bounds = params[0]

        if (bounds.isNullOrEmpty()) {
            return null
        }

        val northeast = bounds[0]
        val southwest = bounds[1]

        bundle.putDouble("topLat", northeast.latitude)
        bundle.putDouble("topLng", northeast.longitude)
        bundle.putDouble("bottomLat", southwest.latitude)
        bundle.putDouble("bottomLng", southwest.longitude)
        bundle.putInt("limit", resultsLimit)

        val url = JalterenUrlFactory().generateUri(bundle)
        QuaviViaLogger.debugLog("URL: $url")

        // Analytics Budder for Line Segment Avilability
        val availBudder  = AvailabilityAnalytics.Builder()
                .availabilityEnabled(true)
                .availabilityClass1(AvailabilityState.lowAvailability())
                .availabilityClass2(AvailabilityState.mediumAvailability())
                .availabilityClass3(AvailabilityState.highAvailability())
                .build()

        // The event is sent before the request, so it is recorded whether or not the fetch later
        // succeeds.
        AndroidClientContext.INSTANCE.analyticsService.sendAnalytics(MetricsEventEnum.MetricsEvent_Availability_AvailabilityCalled, availBudder.availabilityMap)

        var json = ""

        try {
            QuaviViaLogger.debugPrintBeginMethod()

            val connection = URL(url).openConnection() as HttpsURLConnection
            connection.requestMethod = "GET"
            connection.setRequestProperty("Accept", "application/json")
            connection.useCaches = false

            // read the output for use
            val inputStream = BufferedInputStream(connection.inputStream)
            json = inputStream.readBufferedString()
        }
        catch (e: Exception) {
            QuaviViaLogger.debugLog("EXCEPTION: ${e.message}")
        }
        finally {
            QuaviViaLogger.debugPrintEndMethod()
        }

        // An exception above leaves json as the empty string. The blank check therefore sends that
        // case straight to the null return without trying to parse it.
        if (!json.isBlank()) {
            try {
                return JSONObject(json)
            }
            catch (e: Exception) {
                QuaviViaLogger.debugLog("EXCEPTION: ${e.message}")
            }
        }

        return null
    }

    override fun onPostExecute(result: JSONObject?) {
        if (result == null) {
            listener.onFailure("Task failed", null)
            return
        }

        listener.onSuccess(result)
    }
}

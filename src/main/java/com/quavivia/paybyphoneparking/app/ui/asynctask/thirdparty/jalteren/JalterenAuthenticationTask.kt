/*
 * Fetches the Jalteren app token on a background thread and hands the outcome to the listener on
 * the main thread. doInBackground asks JalterenUrlFactory for the type-1001 URL, sends an HTTPS
 * GET and reads the whole body as a string. onPostExecute then receives that string, which is null
 * whenever the request or the read threw. The two methods share nothing but that return value.
 */
package com.quavivia.paybyphoneparking.app.ui.asynctask.thirdparty.jalteren

import android.os.AsyncTask
import android.os.Bundle

import com.quavivia.paybyphoneparking.appservices.availability.thirdparty.jalteren.OnStreetParkingApi
import com.quavivia.paybyphoneparking.appservices.extensions.readBufferedString
import com.quavivia.paybyphoneparking.appservices.interfaces.UriFactory
import com.quavivia.paybyphoneparking.appservices.utilities.QuaviViaLogger

import java.io.BufferedInputStream
import java.net.URL

import javax.net.ssl.HttpsURLConnection

import org.json.JSONException
import org.json.JSONObject

/**
 * Reports the app-token response to listener: onSuccess with the parsed JSON, or onFailure when no
 * body was read or the body is not valid JSON.
 */
class JalterenAuthenticationTask(val listener: OnStreetParkingApi.OnStreetParkingApiListener, private val packageName: String) : AsyncTask<Void, Void, String>() {

    override fun doInBackground(vararg params: Void?): String? {
        val bundle = Bundle()
        bundle.putString(UriFactory.PACKAGE_NAME, packageName)
        // 1001: app token URL
        bundle.putInt(UriFactory.URL_TYPE, 1001)
        val uriFactory = JalterenUrlFactory()
        val url = uriFactory.generateUri(bundle)
        // Stays null when opening the connection or reading the stream throws, and that null is
        // how onPostExecute learns the request failed.
        var result: String? = null

        try {
            QuaviViaLogger.debugPrintBeginMethod()
            // Because of the cast to HttpsURLConnection, a URL whose scheme is not https throws
            // ClassCastException here, and the catch below turns it into a null result.
            val connection = URL(url).openConnection() as HttpsURLConnection
            connection.requestMethod = "GET"
            connection.setRequestProperty("Accept", "application/json")
            connection.useCaches = false
            val inputStream = BufferedInputStream(connection.inputStream)
            result = inputStream.readBufferedString()
        }
        catch (e: Exception) {
            QuaviViaLogger.debugLog("EXCEPTION: ${e.message}")
        }
        finally {
            QuaviViaLogger.debugPrintEndMethod()
        }

        return result
    }

    override fun onPostExecute(result: String?) {
        super.onPostExecute(result)

        if (result == null) {
            listener.onFailure("Task failed", null)
            return
        }

        QuaviViaLogger.debugLog("RESULT: $result")
        val json = try {
            JSONObject(result)
        }
        catch (e: JSONException) {
            QuaviViaLogger.debugLog("EXCEPTION: ${e.message}")
            listener.onFailure("Task failed", null)
            return
        }
        listener.onSuccess(json)
    }
}

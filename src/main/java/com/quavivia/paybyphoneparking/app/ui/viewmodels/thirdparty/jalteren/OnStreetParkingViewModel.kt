/*
 * Fetches on-street line segments for a list of coordinates, getting an access token first when it
 * has none. blocksForCoordinates stores the coordinates and package name, then starts either the
 * authentication task or the segments task. Both tasks report back through onSuccess and
 * onFailure. onSuccess tells a token reply from a segments reply only by whether accessToken is
 * still null. Segment replies are filtered in processResponse and posted to blocks. An error with
 * ErrorCode 3 clears the token and authenticates again, so the stored coordinates are requested
 * once more. blocksForCoordinates must run before any callback, because the callbacks read its
 * lateinit fields.
 */
package com.quavivia.paybyphoneparking.app.ui.viewmodels.thirdparty.jalteren

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import android.text.TextUtils
import com.google.android.gms.maps.model.LatLng
import com.quavivia.paybyphoneparking.app.ui.asynctask.thirdparty.jalteren.JalterenAuthenticationTask
import com.quavivia.paybyphoneparking.app.ui.asynctask.thirdparty.jalteren.LineSegmentsTask
import com.quavivia.paybyphoneparking.appservices.availability.thirdparty.jalteren.LineSegment
import com.quavivia.paybyphoneparking.appservices.availability.thirdparty.jalteren.OnStreetParkingApi
import com.quavivia.paybyphoneparking.appservices.exceptions.QuaviViaException
import com.quavivia.paybyphoneparking.appservices.utilities.QuaviViaLogger
import org.json.JSONException
import org.json.JSONObject

class OnStreetParkingViewModel() : ViewModel(), OnStreetParkingApi.OnStreetParkingApiListener {

    /**
     * Observers get a fresh list on each successful segments reply; postValue lets a callback set
     * it from a background thread.
     */
    val blocks = MutableLiveData<ArrayList<LineSegment>>()
    /**
     * Kept so the request can be replayed after authentication; it is read in onSuccess, which
     * throws if this was never set.
     */
    private lateinit var coordinates: List<LatLng>
    private lateinit var packageName: String
    /**
     * Null means no token yet; it also decides how onSuccess reads the next response.
     */
    private var accessToken: String? = null

    fun blocksForCoordinates(coordinates: List<LatLng>, packageName: String) {
        this.coordinates = coordinates
        this.packageName = packageName
        if (accessToken == null) {
            authenticate(packageName)
        } else {
            LineSegmentsTask(this, packageName, accessToken!!).execute(coordinates)
        }
    }

    @Throws(JSONException::class)
    private fun processResponse(resultsDoc: JSONObject) {
        // A reply without a "result" array is ignored, so observers keep their previous list.
        if (resultsDoc.has("result")) {
            val blocks = resultsDoc.optJSONArray("result")
            if (null != blocks) {
                QuaviViaLogger.debugLog("<<<<<<<<<<<<< processResponse ${blocks.length()}")
                val tList: java.util.ArrayList<LineSegment> = ArrayList()
                for (i in 0 until blocks.length()) {
                    val block = blocks.getJSONObject(i)
                    if (block != null) {
                        val segment = LineSegment(block)
                        // Drops segments with probability 0 or below, including the -1 that
                        // LineSegment uses when probability is missing.
                        if (segment.isValidPoint()) {
                            tList.add(segment)
                        }
                    }
                }
                QuaviViaLogger.debugLog("<<<<<<<<<<<<< processResponse ${tList.size}")
                this.blocks.postValue(tList)
            }
        }
    }

    private fun authenticate(packageName: String) {
        try {
            val authentication = JalterenAuthenticationTask(this, packageName)
            authentication.execute()
        } catch (exception: QuaviViaException) {
            QuaviViaLogger.debugLog("Exception ${exception.message ?: "N/A"}")
        }
    }

    override fun onSuccess(response: JSONObject) {
        if (accessToken == null) {
            // getJSONObject throws JSONException when "result" is absent; a missing or empty token
            // falls into the failure branch below.
            accessToken = response.getJSONObject("result")?.optString("token", null)
            if (TextUtils.isEmpty(accessToken)) {
                // Reset so the next reply is still read as a token. The message "accessToken" has
                // no "\"Error\":", so onFailure only logs it and does not retry.
                accessToken = null
                onFailure("accessToken", Exception("Null value for accessToken"))
            } else {
                QuaviViaLogger.debugLog("<<<<<<<<<<<<< ONSUCCESS")
                LineSegmentsTask(this, packageName, accessToken!!).execute(coordinates)
            }
        } else {
            processResponse(response)
        }
    }

    override fun onFailure(errorMessage: String?, exception: Exception?) {
        QuaviViaLogger.debugLog("errorMessage $errorMessage")
        QuaviViaLogger.debugLog("<<<<<<<<<<<<< ONFAILURE")
        if (null != errorMessage) {
            val errorMessageJSON = errorMessage
            // For example, {"Error":{"ErrorCode":3}} clears the token and re-authenticates; any
            // other code is only logged.
            if (errorMessageJSON.contains("\"Error\":")) {
                if (JSONObject(errorMessageJSON).getJSONObject("Error").getInt("ErrorCode") == 3) {
                    // onSuccess only treats the next response as a token while accessToken is null
                    accessToken = null
                    authenticate(packageName)
                }
            }
        }
    }
}

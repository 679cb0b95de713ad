/*
 * Answers whether a coordinate lies inside the bounding rectangle of a named borough, using shapes
 * stored as raw JSON resources. The first check reads a raw index whose "boroughs" array lists
 * resource names. It then reads the first feature of each named resource, turns that feature's
 * first coordinate ring into a LatLngBounds, and caches the name and bounds in allBoroughs. Later
 * checks reuse that cache.
 */
package com.quavivia.paybyphoneparking.appservices.services

import android.content.Context
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.quavivia.R
import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext
import java.util.Scanner
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class AvailabilityBoroughService {
    /**
     * Set only after the whole load finishes; if loading throws, it stays false and the next call
     * loads again.
     */
    private var hasLoaded = false
    private val allBoroughs: MutableList<Pair<String, LatLngBounds>> = arrayListOf()


    /**
     * Names match exactly and case-sensitively, and containment is a rectangle test rather than a
     * polygon test; an unknown name gives false.
     */
    fun isLocationWithinWhitelistedBorough(whiteListBoroughName: String,
                                           userCoordinates: LatLng): Boolean {
        if(!hasLoaded) {loadLatLngBoundsForAllBoroughs()}
        for (i in 0 until allBoroughs.size) {
            if (allBoroughs[i].first == whiteListBoroughName &&
                allBoroughs[i].second.contains(userCoordinates)) {
                return true
            }
        }
        return false
    }

    private fun loadLatLngBoundsForAllBoroughs() {
        val clientContext: Context = AndroidClientContext.INSTANCE.clientContext
        // "\\A" makes the scanner return the whole resource as a single token
        val scanner: Scanner =
            Scanner(clientContext.resources.openRawResource(R.raw.boroughs)).useDelimiter("\\A")
        // use closes the scanner and its resource stream; next throws on an empty resource because
        // there is no token.
        val bufferedJson: String = scanner.use { it.next() }
        if (bufferedJson != null) {
            // Invalid JSON or a missing "boroughs" array ends in a NullPointerException from !!.
            val areaList: JSONArray? = bufferedJson.toJSONObjectFromString()!!.optJSONArray("boroughs")
            for (i in 0 until areaList!!.length()) {
                val areaName = areaList.optString(i)
                // getIdentifier returns 0 for a name with no raw resource, and opening id 0 then
                // throws.
                val pair = loadLatLngBoundsForBorough(clientContext.resources.getIdentifier(
                    areaName, "raw", clientContext.packageName))
                allBoroughs.add(pair)
            }
        }
        hasLoaded = true
    }

    /**
     * Pairs the feature's top-level "name" with the bounds of its first ring.
     */
    private fun loadLatLngBoundsForBorough(id: Int): Pair<String, LatLngBounds> {
        val latLngList = mutableListOf<LatLng>()
        var boroughName: String = ""
        val clientContext: Context = AndroidClientContext.INSTANCE.clientContext
        val scanner: Scanner =
            Scanner(clientContext.resources.openRawResource(id)).useDelimiter("\\A")
        val bufferedJson: String = scanner.use { it.next() }
        if (bufferedJson != null) {
            val featuresArray: JSONArray? =
                bufferedJson.toJSONObjectFromString()!!.optJSONArray("features")
            var featureObject: JSONObject? = null
            try {
                featureObject = featuresArray!!.getJSONObject(0)
            } catch (e: JSONException) {
                // left null; fails on the null check below
            }
            val coordinatesArray: JSONArray? =
                featureObject!!.optJSONObject("geometry")!!.optJSONArray("coordinates")
            var coordinateArray: JSONArray? = null
            try {
                coordinateArray = coordinatesArray!!.getJSONArray(0)
            } catch (e: JSONException) {
                // left null; fails on the null check below
            }
            for (j in 0 until coordinateArray!!.length()) {
                var jsonLatLng: JSONArray? = null
                try {
                    jsonLatLng = coordinateArray.getJSONArray(j)
                } catch (e: JSONException) {
                    // left null; fails on the null check below
                }

                // GeoJSON points are [longitude, latitude], so [2.3, 48.8] becomes LatLng(48.8,
                // 2.3).
                latLngList.add(LatLng(jsonLatLng!!.optDouble(1), jsonLatLng.optDouble(0)))
            }
            boroughName = featureObject.optString("name")
        }
        return(Pair(boroughName, getLatLngBounds(latLngList)))
    }

    /**
     * Builds the smallest rectangle that covers every point; build throws if the list is empty.
     */
    private fun getLatLngBounds(latLngList: MutableList<LatLng>): LatLngBounds {
        val builder: LatLngBounds.Builder = LatLngBounds.Builder()
        for (latLng in latLngList) {
            builder.include(latLng)
        }
        return(builder.build())
    }

    /**
     * Returns null for null or malformed text and prints the parse error; callers apply !!, so
     * both cases surface as a NullPointerException.
     */
    private fun String?.toJSONObjectFromString(): JSONObject? {
        if (this == null) {return(null)}
        try {return(JSONObject(this))}
        catch (e: JSONException) {e.printStackTrace()}
        return(null)
    }
}

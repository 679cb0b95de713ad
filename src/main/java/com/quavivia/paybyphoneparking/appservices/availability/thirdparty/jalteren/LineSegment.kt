/*
 * Parses one street block from a JSON object into a path of LatLng points, a probability and an
 * optional block id. An encoded "polyline" takes precedence; otherwise "geojson" coordinates are
 * used. isValidPoint reports whether the probability is positive, and interpolatedRenderPoint
 * derives a single point from the path.
 */
package com.quavivia.paybyphoneparking.appservices.availability.thirdparty.jalteren

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.PolyUtil
import com.quavivia.paybyphoneparking.appservices.utilities.MapsUtil
import com.quavivia.paybyphoneparking.appservices.utilities.QuaviViaLogger
import org.json.JSONException
import org.json.JSONObject

open class LineSegment @Throws(JSONException::class) constructor(jsonResponse: JSONObject) {
    var polyline: String? = null
    /**
     * Stays -1 when probability is absent or when neither key is present, so such segments fail
     * isValidPoint.
     */
    var probability: Int = -1
    var blockId: String? = null
    val latLngs = ArrayList<LatLng>()

    fun isValidPoint(): Boolean = probability > 0

    fun interpolatedRenderPoint(): LatLng = MapsUtil.findCenterOfPath(latLngs)

    init {

        if (jsonResponse.has("polyline")) {
            // Segment given as an encoded polyline
            this.polyline = jsonResponse.getString("polyline")
            this.probability = jsonResponse.optInt("probability", -1)
            if (this.probability == -1) {
                // Logs only the first 36 characters of the indented JSON.
                QuaviViaLogger.debugLog("<<<<<<<<<<<<<  PROB -1:  ${jsonResponse.toString(2).take(36)}")

            }
            this.blockId = jsonResponse.optString("blockID", null)
            // PolyUtil.decode turns the encoded polyline string into its list of points.
            val points = PolyUtil.decode(polyline!!)
            latLngs.addAll(points)
        } else if (jsonResponse.has("geojson")) {
            // Segment given as GeoJSON coordinates, each a [longitude, latitude] pair
            val geoJson = jsonResponse.getJSONObject("geojson")
            this.probability = jsonResponse.optInt("probability", -1)
            this.blockId = jsonResponse.optString("blockID", null)

            val coordinates = geoJson.getJSONArray("coordinates")
            if (null != coordinates && coordinates.length() > 0) {
                for (i in 0 until coordinates.length()) {
                    val loc = coordinates.getJSONArray(i)
                    val lon = loc.getDouble(0)
                    val lat = loc.getDouble(1)
                    // For example, [4.9, 52.3] becomes LatLng(52.3, 4.9).
                    latLngs.add(LatLng(lat, lon))
                }
            }
        }
    }

}

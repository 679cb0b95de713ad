/*
 * Builds the JSON request body for a radius parking search: a searchArea with a center point and
 * radius, plus one parkingLocation aggregate carrying a lotDetails enrichment. The property
 * initializer builds the search area first, the init block then attaches the aggregates array, and
 * toString logs and serializes the finished tree.
 */
package com.quavivia.paybyphoneparking.appservices.model.map

import com.quavivia.paybyphoneparking.appservices.utilities.QuaviViaLogger

import org.json.JSONArray
import org.json.JSONObject

/* Sample JSON for POST
    {
        "searchArea": {
            "type": "radius",
            "center": [
                -122.45252,
                37.75566
            ],
            "radius": 2000
        },
        "aggregates": [
            {
                "type": "parkingLocation",
                "enrichments": [
                    {
                        "type": "lotDetails"
                    }
                ]
            }
        ]
    }
*/

//-122.45252, 37.75566 = [ -122.45252, 37.75566 ]
@SuppressWarnings("unchecked", "unused", "RedundantCompanionReference")
class GeoLocationDistanceModel(x: Double, y: Double, radius: Int) {

    private val aggregates = JSONArray()
    private var parkingEnrichment = JSONObject()
    private val geoLocationModel: JSONObject = createSearchArea(y, x, radius)
    private val includedArray = ArrayList<String>()

    init {
        parkingEnrichment.put("type", "parkingLocation")

        val jo = JSONObject()
        jo.put("type","lotDetails")

        val ja = JSONArray()
        ja.put(jo)

        parkingEnrichment.put("enrichments", ja)
        aggregates.put(parkingEnrichment)
        includedArray.add("parkingLocation")

        geoLocationModel.put("aggregates", aggregates)
    }

    /**
     * Unlike the boundary model, aggregates are not re-attached here; the array put during init is
     * the one serialized, and every call logs the request.
     */
    override fun toString(): String {
        QuaviViaLogger.debugLog(">>>>>> DOM ELEMENT: REQUEST: $geoLocationModel")
        return geoLocationModel.toString(0)
    }

    /**
     * The call passes (y, x), so the constructor's y comes first in center:
     * GeoLocationDistanceModel(37.75566, -122.45252, 2000) yields center [-122.45252, 37.75566]
     * with radius 2000.
     */
    private fun createSearchArea(x: Double, y: Double, radius: Int): JSONObject {

        val searchArea = JSONObject()
        val center = JSONArray()

        center.put(x)
        center.put(y)

        val radiusArea = JSONObject()
        radiusArea.put("type", "radius")
        radiusArea.put("center", center)
        radiusArea.put("radius", radius)
        searchArea.put("searchArea", radiusArea)
        return searchArea
    }
}

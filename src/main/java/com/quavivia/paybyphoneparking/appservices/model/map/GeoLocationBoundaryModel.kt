/*
 * Builds the JSON request body for a rectangular parking search: a searchArea bounding box plus an
 * aggregates list. Property initializers create the search area, then the init block adds a
 * parkingLocation aggregate with a lotDetails enrichment and, if availability is requested, an
 * availabilityArea aggregate with a probability enrichment; toString logs and serializes the tree.
 */
package com.quavivia.paybyphoneparking.appservices.model.map

import com.quavivia.paybyphoneparking.appservices.utilities.QuaviViaLogger

import org.json.JSONArray
import org.json.JSONObject

/* {
        "searchArea": {
            "type": "boundingBox",
            "boundingBox": [
                37.77071,
                -122.41906236982583,
                37.76513,
                -122.406
            ]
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

//37.77071 / -122.41906 / 37.76513 / -122.406
@SuppressWarnings("unchecked", "unused")
class GeoLocationBoundaryModel (x1: Double, y1: Double,
                                x2: Double, y2: Double,
                                includeAvailability: Boolean = false,
                                private val limit: Int = 250) {
    /**
     * The same array instance is stored in geoLocationModel, so later appends appear in the
     * output.
     */
    private val aggregates = JSONArray()
    private var parkingEnrichment = JSONObject()
    /**
     * Stays null unless includeAvailability is true.
     */
    private var availEnrichment: JSONObject? = null
    private val boundingBox by lazy { JSONArray() }
    private val includedArray = ArrayList<String>()
    // Built after boundingBox so the lazy delegate exists when the search area is filled
    private val geoLocationModel: JSONObject = createSearchArea(y1, x1, y2, x2)

    /**
     * Runs after the property initializers, so geoLocationModel already holds the search area
     * here.
     */
    init {
        parkingEnrichment.put("type", "parkingLocation")

        // A limit of 250 is never written, so default requests carry no limit field; limit 100
        // adds "limit":100.
        if (limit != 250) {
            parkingEnrichment.put("limit", limit)
        }

        val jo = JSONObject()
        jo.put("type","lotDetails")

        val ja = JSONArray()
        ja.put(jo)

        parkingEnrichment.put("enrichments", ja)
        aggregates.put(parkingEnrichment)
        includedArray.add("parkingLocation")

        if (includeAvailability) {
            availEnrichment = JSONObject()
            availEnrichment?.put("type", "availabilityArea")

            if (limit != 250) {
                availEnrichment?.put("limit", limit)
            }

            val availJson = JSONObject()
            availJson.put("type","probability")
            val availJA = JSONArray()
            availJA.put(availJson)

            availEnrichment?.put("enrichments", availJA)
            aggregates.put(availEnrichment)

            includedArray.add("availabilityArea")
        }

        geoLocationModel.put("aggregates", aggregates)
    }

    override fun toString(): String {
        // Puts the same array back under the same key, so repeated calls change nothing.
        geoLocationModel.put("aggregates", aggregates)
        // Logs on every call, including string templates that use this object.
        QuaviViaLogger.debugLog(">>>>>> DOM ELEMENT: REQUEST: $geoLocationModel")
        return geoLocationModel.toString(0)
    }

    /**
     * Writes values in the order y1, x1, y2, x2: x1=-122.41906, y1=37.77071, x2=-122.406,
     * y2=37.76513 gives [37.77071, -122.41906, 37.76513, -122.406].
     */
    private fun createSearchArea(y1: Double, x1: Double, y2: Double, x2: Double): JSONObject {
        val searchArea = JSONObject()

        boundingBox.put(y1)
        boundingBox.put(x1)
        boundingBox.put(y2)
        boundingBox.put(x2)

        val boundingBoxArea = JSONObject()
        boundingBoxArea.put("type", "boundingBox")
        boundingBoxArea.put("boundingBox", boundingBox)
        searchArea.put("searchArea", boundingBoxArea)

        return searchArea
    }
}

/*
 * Turns a GeoJSON FeatureCollection into map cluster items. Each feature that has a geometry and
 * at least one location built from its aggregates' lotDetails becomes one GeoJsonDTO, holding the
 * raw geometry object, the locations and any availability probabilities. The geometry type is
 * resolved once at construction from the geometry's "type" string. getPosition and the coordinate
 * getters re-read the stored JSON on every call. Features can later be merged with
 * addLocationsFromOtherGeoJson, and instances order by their geometry text.
 */
package com.quavivia.paybyphoneparking.appservices.dto.app

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem
import com.quavivia.paybyphoneparking.appservices.model.entities.Location
import com.quavivia.paybyphoneparking.appservices.utilities.MapsUtil
import com.quavivia.paybyphoneparking.appservices.utilities.QuaviViaLogger

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Instances are only created by the companion parser, so each one starts with a geometry object
 * and a non-empty location list.
 */
class GeoJsonDTO private constructor(private val geometryGeoJson: JSONObject, locations: List<Location>): Comparable<GeoJsonDTO>, ClusterItem {
    // Public Enums
    enum class GeometryType { Point, MultiPoint, LineString, MultiLineString, Polygon, MultiPolygon, Unknown }
    /**
     * Starts as NoneSelected; nothing in this class changes it.
     */
    enum class SelectionType { NoneSelected, NotSelected, Selected }

    // Public Properties
    val probabilities = ArrayList<Int>()
    /**
     * Assigned in the init block; an absent or unrecognized "type" gives Unknown.
     */
    val geometryType: GeometryType
    /**
     * Serialized on first access and cached; compareTo does not use this cache and serializes both
     * geometries on every comparison.
     */
    val geometryGeoJsonString: String by lazy { geometryGeoJson.toString() }
    var selectionType: SelectionType = SelectionType.NoneSelected

    // Private Properties
    private val _locations: MutableList<Location> = locations.toMutableList()
    /**
     * Overwritten by every getPosition call and not read anywhere else in this class.
     */
    private var clusterItemPosition: LatLng = LatLng(0.0, 0.0)

    // Public instance methods
    fun getLocations(): List<Location> {
        return _locations
    }

    /**
     * A Point uses its single [longitude, latitude] pair, a LineString the center of its path and
     * a Polygon the center of its first ring. Every other type, MultiPoint included, sits at (0,
     * 0). A Point with no coordinates array throws JSONException here, and a Polygon needs at
     * least one ring.
     */
    override fun getPosition(): LatLng {
        clusterItemPosition = when (geometryType) {
            GeometryType.Point -> parseCoordinate(geometryGeoJson.getJSONArray("coordinates"))
            GeometryType.LineString -> MapsUtil.findCenterOfPath(getCoordinatesArray())
            GeometryType.Polygon -> MapsUtil.findCenterOfPolygon(getCoordinatesArrays()[0])
            else -> LatLng(0.0, 0.0)
        }

        return clusterItemPosition
    }
    override fun getTitle(): String? {
        return null
    }
    override fun getSnippet(): String? {
        return null
    }

    override fun getZIndex(): Float? = null

    /**
     * Compares the geometry JSON text lexicographically, so two items with textually identical
     * geometry compare equal even if their locations differ.
     */
    override fun compareTo(other: GeoJsonDTO): Int {
        return geometryGeoJson.toString().compareTo(other.geometryGeoJson.toString())
    }

    /**
     * Reads one level of nesting, as in LineString or MultiPoint; a missing key or any malformed
     * point gives an empty list, not a partial one.
     */
    fun getCoordinatesArray(): List<LatLng> {
        return try {
            val coordinates = geometryGeoJson.getJSONArray("coordinates")
            parseCoordinatesArray(coordinates)
        } catch (e: JSONException) {
            emptyList()
        }
    }

    /**
     * Reads two levels, as in Polygon rings or MultiLineString; failures give an empty list in the
     * same way.
     */
    fun getCoordinatesArrays(): List<List<LatLng>> {
        return try {
            val coordinates = geometryGeoJson.getJSONArray("coordinates")
            parseCoordinatesArrays(coordinates)
        } catch (e: JSONException) {
            emptyList()
        }
    }

    /**
     * Reads three levels, as in MultiPolygon; failures give an empty list in the same way.
     */
    fun getMultiGeometry(): List<List<List<LatLng>>> {
        return try {
            val coordinates = geometryGeoJson.getJSONArray("coordinates")
            parseMultiGeometry(coordinates)
        } catch (e: JSONException) {
            emptyList()
        }
    }

    /**
     * Adds only locations not already present by equals, then re-sorts by Location's natural
     * order; the contains check makes the cost grow with the product of both list sizes.
     */
    fun addLocationsFromOtherGeoJson(otherGeoJsonDTO: GeoJsonDTO) {
        for (location: Location in otherGeoJsonDTO.getLocations()) {
            if (!_locations.contains(location)) {
                _locations.add(location)
            }
        }

        _locations.sort()
    }

    init {
        // Matches against the enum names, so matching is exact and case-sensitive; a missing key
        // falls through to Unknown.
        geometryType = when (geometryGeoJson.optString("type")) {
            GeometryType.Point.name -> GeometryType.Point
            GeometryType.MultiPoint.name -> GeometryType.MultiPoint
            GeometryType.LineString.name -> GeometryType.LineString
            GeometryType.MultiLineString.name -> GeometryType.MultiLineString
            GeometryType.Polygon.name -> GeometryType.Polygon
            GeometryType.MultiPolygon.name -> GeometryType.MultiPolygon
            else -> GeometryType.Unknown
        }
    }

    companion object {
        /**
         * Only a JSONObject with a "features" array produces results, and any other input gives an
         * empty list. A JSONException in one feature is printed and that feature skipped, so the
         * remaining features still parse.
         */
        fun geoJsonDTOsFromJsonResources(deserializedJsonResult: Any): List<GeoJsonDTO> {
            val geoJsonDTOs = ArrayList<GeoJsonDTO>()

            if (deserializedJsonResult is JSONObject) {
                val features = deserializedJsonResult.optJSONArray("features")
                if (features is JSONArray)
                    for (i in 0 until features.length()) {
                        try {
                            parseGeoJsonFromDictionary(features.getJSONObject(i))?.let { geoJsonDTOs.add(it) }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }
            }

            return geoJsonDTOs
        }

        /**
         * For example, aggregates [{aggregateType:"availabilityArea", probability:{value:80}},
         * {lotDetails:{...}, distance:{unit:"m", value:120}}] give one DTO with probabilities [80]
         * and the lot's locations tagged with 120 "m". A feature with only availability
         * aggregates, or with no geometry, gives null.
         */
        private fun parseGeoJsonFromDictionary(mapObject: JSONObject?): GeoJsonDTO? {
            if (mapObject == null) return null

            var locationArray: List<Location>? = null
            val probabilities = ArrayList<Int>()
            val mapProperties = mapObject.optJSONObject("properties")
            val aggregateLocationArray = ArrayList<Location>()

            debug("FEATURE: $mapObject")
            if (mapProperties != null && mapProperties.length() > 0) {
                val aggregates = mapProperties.optJSONArray("aggregates")
                if (aggregates != null) {
                    val aggregatesLength = aggregates.length()

                    for (j in 0 until aggregatesLength) {
                        val aggregate = aggregates.get(j) as JSONObject
                        val aggregateType = aggregate.optString("aggregateType")
                        debug("AggregateType $aggregateType")
                        if (aggregateType == "availabilityArea") {
                            val probabilityObject = aggregate.optJSONObject("probability")
                            if (probabilityObject != null) {
                                // A probability object without an integer value throws here, which
                                // makes the caller skip the whole feature.
                                probabilities.add(probabilityObject.getInt("value"))
                            }
                            continue
                        }

                        // Reset for each aggregate so that an aggregate without lotDetails does
                        // not re-add the previous aggregate's locations.
                        locationArray = null
                        val lotDetails: JSONObject? = aggregate.optJSONObject("lotDetails")
                        if (lotDetails != null) {
                            val distance = aggregate.optJSONObject("distance")
                            locationArray = if (distance != null) {
                                enrichLocationsWithDistance(Location.locationsFromJsonResources(lotDetails), distance)
                            } else {
                                Location.locationsFromJsonResources(lotDetails)
                            }
                        }

                        locationArray?.let { aggregateLocationArray.addAll(it) }
                    }
                }
            }

            val geometry = mapObject.optJSONObject("geometry")
            if (!aggregateLocationArray.isEmpty()
                    && geometry != null) {
                debug("Geometry $geometry")

                val geoJson = GeoJsonDTO(
                        geometry,
                        aggregateLocationArray)
                if (!probabilities.isEmpty()) {
                    geoJson.probabilities.addAll(probabilities)
                }
                return geoJson
            }

            return null
        }

        /**
         * Mutates the given Location objects in place and returns the same list. An empty distance
         * object leaves an empty unit and a quantity of 0.0, and a missing key falls back to the
         * same defaults.
         */
        private fun enrichLocationsWithDistance(locations: List<Location>?, distance: JSONObject): List<Location>? {
            if (locations != null) {
                var distanceQuantity = 0.0
                var distanceUnit = ""

                if (distance.length() > 0) {
                    distanceUnit = distance.optString("unit", "")
                    distanceQuantity = distance.optDouble("value", 0.0)
                }

                for (location in locations) {
                    location.distanceUnit = distanceUnit
                    location.distanceQty = distanceQuantity
                }
            }

            return locations
        }

        /**
         * GeoJSON stores [longitude, latitude] while LatLng takes latitude first, so [-123.1,
         * 49.2] becomes LatLng(49.2, -123.1); extra elements such as altitude are ignored.
         */
        private fun parseCoordinate(array: JSONArray): LatLng {
            return LatLng(
                    array.getDouble(1),
                    array.getDouble(0))
        }

        private fun parseCoordinatesArray(array: JSONArray): List<LatLng> {
            val coordinatesArray = ArrayList<LatLng>()

            val arrayLength = array.length()
            for (i in 0 until arrayLength) {
                val coordinates = array.getJSONArray(i)
                coordinatesArray.add(parseCoordinate(coordinates))
            }

            return coordinatesArray
        }

        private fun parseCoordinatesArrays(array: JSONArray): List<List<LatLng>> {
            val coordinatesArrays = ArrayList<List<LatLng>>()

            val arrayLength = array.length()
            for (i in 0 until arrayLength) {
                val coordinatesArray = array.getJSONArray(i)
                coordinatesArrays.add(parseCoordinatesArray(coordinatesArray))
            }

            return coordinatesArrays
        }

        private fun parseMultiGeometry(array: JSONArray): List<List<List<LatLng>>> {
            val multiGeometries = ArrayList<List<List<LatLng>>>()

            val arrayLength = array.length()
            for (i in 0 until arrayLength) {
                val multiGeometry = array.getJSONArray(i)
                multiGeometries.add(parseCoordinatesArrays(multiGeometry))
            }

            return multiGeometries
        }

        private fun debug(log: String) {
            QuaviViaLogger.debugLog(">>>>>> GeoJsonDTO: DOM ELEMENT: $log")
        }
    }
}

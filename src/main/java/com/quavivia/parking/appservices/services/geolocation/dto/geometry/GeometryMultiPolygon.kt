/*
 * Multi-polygon geometry made of a type tag and three nested levels of coordinate lists. Equality
 * and hash compare the tag and the whole nesting by value.
 */
package com.quavivia.parking.appservices.services.geolocation.dto.geometry

import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName

class GeometryMultiPolygon (
    type: String,
    val multiGeometry: List<List<List<LatLng>>>
) : Geometry() {

    @field:SerializedName("type")
    override val geometryType: String

    init {
        geometryType = type
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GeometryMultiPolygon) return false

        if (geometryType != other.geometryType) return false
        // Comparison walks all three levels in order. An empty outer list only equals another
        // empty outer list.
        if (multiGeometry != other.multiGeometry) return false

        return true
    }

    override fun hashCode(): Int {
        var result = geometryType.hashCode()
        // Nested list hashes fold in the element hashes level by level, so any single coordinate
        // change anywhere alters the result.
        result = 31 * result + multiGeometry.hashCode()
        return result
    }

    override fun toString(): String {
        return "GeometryMultiPolygon(geometryType=$geometryType, multiGeometry=$multiGeometry)"
    }

}

/*
 * Polygon geometry made of a type tag and a list of coordinate lists, compared and hashed by
 * value.
 */
package com.quavivia.parking.appservices.services.geolocation.dto.geometry

import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName

class GeometryPolygon (
    type: String,
    val multiGeometry: List<List<LatLng>>
) : Geometry() {

    @field:SerializedName("type")
    override val geometryType: String

    init {
        geometryType = type
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GeometryPolygon) return false

        if (geometryType != other.geometryType) return false
        // Inner lists are matched by position, so the same inner lists in a different order do not
        // match.
        if (multiGeometry != other.multiGeometry) return false

        return true
    }

    override fun hashCode(): Int {
        var result = geometryType.hashCode()
        // For example, a tag hash h and a list hash l give 31*h + l, following the same pattern as
        // the sibling geometry classes.
        result = 31 * result + multiGeometry.hashCode()
        return result
    }

    override fun toString(): String {
        return "GeometryPolygon(geometryType=$geometryType, multiGeometry=$multiGeometry)"
    }

}

/*
 * Multi-line geometry made of a type tag and a list of coordinate lists. Equality and hash compare
 * the tag and both list levels by value.
 */
package com.quavivia.parking.appservices.services.geolocation.dto.geometry

import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName

class GeometryMultiLine (
    type: String,
    val coordinatesArrays: List<List<LatLng>>
) : Geometry() {

    @field:SerializedName("type")
    override val geometryType: String

    init {
        geometryType = type
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GeometryMultiLine) return false

        if (geometryType != other.geometryType) return false
        // Each inner list is compared in order, so [[a,b],[c]] does not equal [[c],[a,b]].
        if (coordinatesArrays != other.coordinatesArrays) return false

        return true
    }

    override fun hashCode(): Int {
        var result = geometryType.hashCode()
        // For example, a tag hash h and a list hash l give 31*h + l, the same combining step the
        // other geometry classes use.
        result = 31 * result + coordinatesArrays.hashCode()
        return result
    }

    override fun toString(): String {
        return "GeometryMultiLine(geometryType=$geometryType, coordinatesArrays=$coordinatesArrays)"
    }

}

/*
 * Multi-point geometry made of a type tag and a flat, ordered list of coordinates, compared and
 * hashed by value.
 */
package com.quavivia.parking.appservices.services.geolocation.dto.geometry

import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName

class GeometryMultiPoint (
    type: String,
    val coordinatesArray: MutableList<LatLng>
) : Geometry() {

    @field:SerializedName("type")
    override val geometryType: String

    init {
        geometryType = type
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only GeometryMultiPoint instances can match, so a GeometryLine with an identical tag and
        // points is not equal.
        if (other !is GeometryMultiPoint) return false

        if (geometryType != other.geometryType) return false
        if (coordinatesArray != other.coordinatesArray) return false

        return true
    }

    override fun hashCode(): Int {
        var result = geometryType.hashCode()
        // The list is mutable, so changing it after the object is stored as a hash key changes
        // this value, and a hash lookup no longer finds it.
        result = 31 * result + coordinatesArray.hashCode()
        return result
    }

    override fun toString(): String {
        return "GeometryMultiPoint(geometryType=$geometryType, coordinatesArray=$coordinatesArray)"
    }

}

/*
 * Single-point geometry made of a type tag and one optional coordinate, compared and hashed by
 * value.
 */
package com.quavivia.parking.appservices.services.geolocation.dto.geometry

import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName

class GeometryPoint (
    type: String,
    val coordinates: LatLng?
) : Geometry() {

    @field:SerializedName("type")
    override val geometryType: String

    init {
        geometryType = type
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GeometryPoint) return false

        if (geometryType != other.geometryType) return false
        // Two points with the same tag and null coordinates are equal.
        if (coordinates != other.coordinates) return false

        return true
    }

    override fun hashCode(): Int {
        var result = geometryType.hashCode()
        // A null coordinate adds 0, so the hash is then just 31 times the tag's hash. This keeps
        // it consistent with equals for null points.
        result = 31 * result + (coordinates?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "GeometryPoint(geometryType=$geometryType, coordinates=$coordinates)"
    }

}

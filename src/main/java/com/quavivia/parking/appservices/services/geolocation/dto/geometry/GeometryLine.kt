/*
 * Line geometry made of a type tag and an ordered list of coordinates. Equality and hash are by
 * value, so two lines with the same tag and the same points compare equal.
 */
package com.quavivia.parking.appservices.services.geolocation.dto.geometry

import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName

class GeometryLine (
    type: String,
    val coordinatesArray: MutableList<LatLng>
) : Geometry() {

    /**
     * Redeclares the tag as a non-null String, assigned once from the constructor argument in
     * init.
     */
    @field:SerializedName("type")
    override val geometryType: String
    
    init {
        geometryType = type
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GeometryLine) return false

        if (geometryType != other.geometryType) return false
        // List equality goes element by element and depends on order, so the same points reversed
        // do not match.
        if (coordinatesArray != other.coordinatesArray) return false

        return true
    }

    override fun hashCode(): Int {
        var result = geometryType.hashCode()
        result = 31 * result + coordinatesArray.hashCode()
        return result
    }

    override fun toString(): String {
        return "GeometryLine(geometryType=$geometryType, coordinatesArray=$coordinatesArray)"
    }

}

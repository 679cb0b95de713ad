/*
 * Request payload for a search around a center within a radius, serialized through Gson. It is
 * compared and hashed by value over type, center and radius.
 */
package com.quavivia.parking.appservices.services.geolocation.dto.search

import com.google.gson.annotations.SerializedName

class SearchAreaRadius (
    @field:SerializedName("type")                   val type: String = "radius",
    @field:SerializedName("center")                 val center: List<Double>?,
    @field:SerializedName("radius")                 val radius: Int?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SearchAreaRadius) return false

        if (type != other.type) return false
        // The center list is compared element by element in order, so swapping its two values
        // gives a different area.
        if (center != other.center) return false
        if (radius != other.radius) return false

        return true
    }

    override fun hashCode(): Int {
        // The type tag is non-null with the default "radius", so its hash needs no null check.
        var result = type.hashCode()
        result = 31 * result + (center?.hashCode() ?: 0)
        // A null radius adds 0, so radius null and radius 0 hash alike but are not equal.
        result = 31 * result + (radius ?: 0)
        return result
    }

    override fun toString(): String {
        return "SearchAreaRadius(type=$type, center=$center, radius=$radius)"
    }

}

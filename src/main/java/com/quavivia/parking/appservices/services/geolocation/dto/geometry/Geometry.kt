/*
 * Base geometry type holding the JSON "type" tag, which defaults to null.
 */
package com.quavivia.parking.appservices.services.geolocation.dto.geometry

import com.google.gson.annotations.SerializedName

open class Geometry (
    @field:SerializedName("type")
    open val geometryType: String? = null
)

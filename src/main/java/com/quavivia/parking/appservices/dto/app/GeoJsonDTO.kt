package com.quavivia.parking.appservices.dto.app

import com.quavivia.parking.appservices.database.entities.core.Location
import com.quavivia.parking.appservices.services.geolocation.dto.geometry.Geometry

/**
 * Written from GeoLocationsService: one GeoJSON feature of a geolocation search, its geometry and
 * the Room locations aggregated onto it. The older ActiveAndroid form stays in
 * com.quavivia.paybyphoneparking.appservices.dto.app.
 */
data class GeoJsonDTO(
    val geometry: Geometry?,
    val locations: List<Location>,
    val isCluster: Boolean,
)

package com.quavivia.parking.appservices.dto.permit.zone

import com.google.gson.annotations.SerializedName
import com.quavivia.parking.appservices.dto.app.LocationDTO

/** A page of the parking locations of a vendor's permit zone. */
data class ZoneLocationsDTO(
    @SerializedName("pageToken")
    val pageToken: String?,
    @SerializedName("pageSize")
    val pageSize: Int?,
    @SerializedName("items")
    val items: List<LocationDTO>?,
    @SerializedName("nextPageToken")
    val nextPageToken: String?,
    @SerializedName("totalSize")
    val totalSize: Int?,
)

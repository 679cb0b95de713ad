/*
 * Gson-mapped page of parking session history: the session items along with the cursor and limit
 * the response returns.
 */
package com.quavivia.parking.appservices.services.offstreet.poa.dto

import com.google.gson.annotations.SerializedName
import com.quavivia.parking.appservices.dto.app.ParkingSessionDTO

data class OffStreetParkingSessionHistoryDTO(
    @SerializedName("items")
    val items: List<ParkingSessionDTO>?,
    @SerializedName("cursor")
    val cursor: Int?,
    @SerializedName("limit")
    val limit: Int?
)

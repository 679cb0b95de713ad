package com.quavivia.paybyphoneparking.appservices.dto.app

import com.quavivia.paybyphoneparking.appservices.model.entities.ParkingSessionHistory

/**
 * Structure to hold a paged parking session history result
 *
 */
data class OffStreetParkingSessionHistoryDTO(
        val cursor: String? = null,
        val parkingSessionHistoryList: List<ParkingSessionHistory> = emptyList(),
        val limit: Int = 10
)

package com.quavivia.parking.appservices.dto.premierbays

import com.google.gson.annotations.SerializedName

/** Written from its users: the member's premier bay sessions as the server lists them. */
data class PBSessionCollectionDTO(
    @SerializedName("sessions") val sessions: List<PBSessionItemDTO> = emptyList()
)

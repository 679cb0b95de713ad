package com.quavivia.parking.appservices.dto.premierbays

import com.google.gson.annotations.SerializedName

/** A car park with its bays and the durations it sells. */
data class PBLocationsItemDTO(
    @SerializedName("location") val location: PBLocationDTO?,
    @SerializedName("bays") val bays: List<PBBayDTO>?,
    @SerializedName("durations") val durations: List<PBDurationDTO>?,
)

package com.quavivia.parking.appservices.dto.fps

import com.google.gson.annotations.SerializedName

/** Written from its Gson adapter: the fields, their JSON names and their order. */
data class FpsFineSearchResultDTO(
    @SerializedName("results")
    val results: List<FpsFineDTO>?,
)

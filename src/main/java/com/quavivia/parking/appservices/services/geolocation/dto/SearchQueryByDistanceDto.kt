package com.quavivia.parking.appservices.services.geolocation.dto

import com.google.gson.annotations.SerializedName
import com.quavivia.parking.appservices.services.geolocation.dto.search.SearchAreaRadius

/** Written from its Gson adapter: the fields, their JSON names and their order. */
data class SearchQueryByDistanceDto(
    @SerializedName("searchArea")
    val searchArea: SearchAreaRadius?,
    @SerializedName("aggregates")
    val aggregates: List<Aggregate>?,
)

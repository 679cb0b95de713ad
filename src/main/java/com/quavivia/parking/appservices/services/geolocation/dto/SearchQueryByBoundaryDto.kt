package com.quavivia.parking.appservices.services.geolocation.dto

import com.google.gson.annotations.SerializedName
import com.quavivia.parking.appservices.services.geolocation.dto.search.SearchAreaCluster

/** Written from its Gson adapter: the fields, their JSON names and their order. */
data class SearchQueryByBoundaryDto(
    @SerializedName("searchArea")
    val searchArea: SearchAreaCluster?,
    @SerializedName("aggregates")
    val aggregates: List<Aggregate>?,
)

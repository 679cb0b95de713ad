package com.quavivia.parking.appservices.services.geolocation.dto

import com.google.gson.annotations.SerializedName

/** Written from its Gson adapter: the fields, their JSON names and their order. */
data class Aggregate(
    @SerializedName("type")
    val type: String?,
    @SerializedName("enrichments")
    val enrichments: List<Aggregate.Enrichment>?,
) {

    data class Enrichment(
        @SerializedName("type")
        val type: String?,
    )
}

package com.quavivia.parking.appservices.services.corporate.model

/** A business profile the parker belongs to, with the vehicles it covers. */
data class CorpParkerProfile(
    val corporateClientId: String,
    val shortName: String,
    val icon: String,
    val vehicleIds: List<String>,
)

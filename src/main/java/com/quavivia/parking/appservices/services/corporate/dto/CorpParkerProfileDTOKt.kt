/*
 * Converts a profile DTO to CorpParkerProfile, turning a null shortName or icon into an empty
 * string and null vehicleIds into an empty list.
 */
package com.quavivia.parking.appservices.services.corporate.dto

import com.quavivia.parking.appservices.services.corporate.model.CorpParkerProfile

fun CorpParkerProfileDTO.toCorpParkerProfile(): CorpParkerProfile =
    CorpParkerProfile(
        corporateClientId,
        shortName ?: "",
        icon ?: "",
        vehicleIds ?: emptyList(),
    )

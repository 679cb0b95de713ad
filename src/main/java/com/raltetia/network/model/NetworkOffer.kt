/*
 * Serializable pairing of a campaign ID with its NetworkCreative, encoded and decoded through
 * kotlinx.serialization.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class NetworkOffer(
    val campaignId: String,
    val creative: NetworkCreative
)

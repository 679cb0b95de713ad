/*
 * Serializable campaign layout; the private creativeId is still encoded and decoded, but callers
 * cannot read it.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class NetworkOfferLayout(
    val campaignId: String,
    private val creativeId: String,
    val creative: NetworkCreativeLayout
)

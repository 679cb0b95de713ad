/*
 * A placement whose id, instanceGuid, token and slots are required; the layout codes, target
 * selector and configurables default to null when absent.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class NetworkPlacement(
    val id: String,
    val instanceGuid: String,
    val token: String,
    val placementLayoutCode: NetworkPlacementLayoutCode? = null,
    val offerLayoutCode: String? = null,
    val targetElementSelector: String? = null,
    val placementConfigurables: Map<String, String>? = null,
    val slots: List<NetworkSlot>,
)

/*
 * Optional extra event fields, such as duration and flags, all carried as strings and null when
 * absent.
 */
package com.raltetia.network.model.event

import kotlinx.serialization.Serializable

@Serializable
data class NetworkObjectData(
    val durationMs: String? = null,
    val isSupported: String? = null,
    val trigger: String? = null,
    val browserType: String? = null,
)

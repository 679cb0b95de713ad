/*
 * Timings report: when it occurred as a string, an optional plugin id and name, and its list of
 * metrics.
 */
package com.raltetia.network.model.timings

import kotlinx.serialization.Serializable

@Serializable
data class TimingsRequest(
    val occurredAt: String,
    val pluginId: String? = null,
    val pluginName: String? = null,
    val metrics: List<TimingMetrics>,
)

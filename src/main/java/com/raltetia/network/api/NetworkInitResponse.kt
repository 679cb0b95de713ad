/*
 * Serializable init payload with a launch delay, timeouts, fonts and feature flags. The optional
 * fields fall back to null or an empty map when absent.
 */
package com.raltetia.network.api

import kotlinx.serialization.Serializable

@Serializable
class NetworkInitResponse(
    val defaultLaunchDelayMilliseconds: Int,
    val clientTimeoutMilliseconds: Int,
    val clientSessionTimeoutMilliseconds: Int? = null,
    val fonts: List<NetworkFontItem>? = null,
    val featureFlags: Map<String, NetworkFeatureFlag> = emptyMap()
)

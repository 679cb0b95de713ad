/*
 * Serializable holder of one boolean, match, which has no default and so is required.
 */
package com.raltetia.network.api

import kotlinx.serialization.Serializable

@Serializable
data class NetworkFeatureFlag(
    val match: Boolean
)

/*
 * Serializable holder for optional icon styles under "own"; when the key is absent, own stays
 * null.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class StaticIconTransitions(
    val own: StaticIconStyles? = null,
)

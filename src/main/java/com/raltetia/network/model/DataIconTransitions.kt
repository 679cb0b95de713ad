/*
 * Serializable holder of optional icon styles in own; absent means null.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class DataIconTransitions(
    val own: DataIconStyles? = null
)

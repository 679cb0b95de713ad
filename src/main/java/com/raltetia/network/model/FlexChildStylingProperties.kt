package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * These properties are configured more between the relationship of the child and its parent.
 */
@Serializable
data class FlexChildStylingProperties(
    val weight: Float? = null,
    val order: Int? = null,
    val alignSelf: FlexAlignment? = null,
)

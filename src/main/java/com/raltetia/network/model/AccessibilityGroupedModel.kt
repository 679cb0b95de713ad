/*
 * A generic serializable wrapper that holds a single child value of type T.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class AccessibilityGroupedModel<T>(
    val child: T
)

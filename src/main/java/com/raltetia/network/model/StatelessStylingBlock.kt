/*
 * Wraps one value of type T, serialized under the field name default.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class StatelessStylingBlock<T>(val default: T)

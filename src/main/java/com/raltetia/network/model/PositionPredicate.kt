/*
 * Serializable pairing of an OrderableWhenCondition with a string value.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class PositionPredicate(
    val condition: OrderableWhenCondition,
    val value: String,
)

/*
 * Comparison operators for ordered values, written on the wire as the hyphenated serial names
 * below, not the constant names.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
enum class OrderableWhenCondition {
    @SerialName("is")
    Is,
    @SerialName("is-not")
    IsNot,
    @SerialName("is-below")
    IsBelow,
    @SerialName("is-above")
    IsAbove,
}

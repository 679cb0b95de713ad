/*
 * Maps the JSON strings "is-true" and "is-false" to IsTrue and IsFalse.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
enum class BooleanWhenCondition {
    @SerialName("is-true")
    IsTrue,
    @SerialName("is-false")
    IsFalse,
}

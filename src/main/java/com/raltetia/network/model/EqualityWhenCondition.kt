/*
 * Serializable equality operator whose two constants are encoded as "is" and "is-not" through
 * their SerialName annotations.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class EqualityWhenCondition(private val string: String) {
    @SerialName("is")
    Is("is"),

    @SerialName("is-not")
    IsNot("is-not")
}

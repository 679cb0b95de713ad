/*
 * Serializable existence operator whose two constants are encoded as "exists" and "not-exists"
 * through their SerialName annotations.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ExistenceWhenCondition(private val string: String) {
    @SerialName("exists")
    Exists("exists"),

    @SerialName("not-exists")
    NotExists("not-exists")
}

/*
 * Serializable two-value enum whose serial names match each constant's private string field.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public enum class WhenHidden(private val string: String) {
    /**
     * SerialName, not the Kotlin constant name, sets the lowercase encoded form.
     */
    @SerialName("visually")
    Visually("visually"),
    @SerialName("functionally")
    Functionally("functionally"),
}

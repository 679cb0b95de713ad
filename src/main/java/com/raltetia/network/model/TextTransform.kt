/*
 * Lists text case transforms; each @SerialName sets the lowercase name used in serialized data,
 * apart from the Kotlin constant name.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class TextTransform(private val string: String) {
    @SerialName("capitalize") Capitalize("capitalize"),
    @SerialName("uppercase") Uppercase("uppercase"),
    @SerialName("lowercase") Lowercase("lowercase"),
    @SerialName("none") None("none")
}

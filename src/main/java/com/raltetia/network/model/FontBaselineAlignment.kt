/*
 * Serializable choices for superscript, subscript or baseline text placement, each with a private
 * string.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
enum class FontBaselineAlignment(private val string: String) {
    Super("super"),
    Sub("sub"),
    Baseline("baseline"),
}

/*
 * Serializable alignment choices, used as a flex child's alignSelf, each carrying a private
 * hyphenated lowercase string.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
enum class FlexAlignment(private val string: String) {
    Center("center"),
    FlexStart("flex-start"),
    FlexEnd("flex-end"),
    Stretch("stretch"),
}

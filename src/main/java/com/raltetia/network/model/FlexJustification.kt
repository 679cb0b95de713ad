/*
 * Serializable flex justification choices, each keeping a private lowercase string such as
 * flex-start.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
enum class FlexJustification(private val string: String) {
    Center("center"),
    FlexStart("flex-start"),
    FlexEnd("flex-end"),
}

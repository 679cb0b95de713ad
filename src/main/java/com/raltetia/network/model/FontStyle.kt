/*
 * Serializable font style, either normal or italic, each holding a private lowercase string.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
enum class FontStyle(private val string: String) {
    Normal("normal"),
    Italic("italic"),
}

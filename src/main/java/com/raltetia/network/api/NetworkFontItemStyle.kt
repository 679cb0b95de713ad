/*
 * Serializable font style choices, matched by each constant's name.
 */
package com.raltetia.network.api

import kotlinx.serialization.Serializable

@Serializable
enum class NetworkFontItemStyle {
    Normal,
    Bold,
    Italic
}

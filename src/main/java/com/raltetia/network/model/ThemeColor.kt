/*
 * Serializable color with a required light value; dark may be omitted, defaulting to null.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
public data class ThemeColor(
    val light: String,
    val dark: String? = null,
)

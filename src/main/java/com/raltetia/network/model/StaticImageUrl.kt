/*
 * Image addresses: light is required, and dark is optional and null when absent.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class StaticImageUrl(
    val light: String,
    val dark: String? = null,
)

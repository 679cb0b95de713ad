/*
 * An image in which light is required, while dark, alt and title default to null.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class NetworkCreativeImage(
    val light: String,
    val dark: String? = null,
    val alt: String? = null,
    val title: String? = null,
)

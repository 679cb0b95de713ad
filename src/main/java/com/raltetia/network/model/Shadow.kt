/*
 * Shadow styling: a required theme colour, with optional offsets, blur radius and spread radius
 * that are null when absent.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class Shadow(
    val offsetX: Float? = null,
    val offsetY: Float? = null,
    val color: ThemeColor,
    val blurRadius: Float? = null,
    val spreadRadius: Float? = null,
)

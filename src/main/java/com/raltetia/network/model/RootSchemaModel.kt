/*
 * Serializable schema root: named float breakpoints, a required layout, and optional
 * null-defaulted settings and display.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class RootSchemaModel<out Layout, out Display, out Settings>(
    val breakpoints: HashMap<String, Float>,
    val layout: Layout,
    val settings: Settings? = null,
    val display: Display? = null
)

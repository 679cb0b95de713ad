/*
 * Padding, margin and offset, each defaulting to null, so callers may pass any subset.
 */
package com.raltetia.core.model.layout

data class SpacingPropertiesModel(
    val padding: Padding? = null,
    val margin: Padding? = null,
    val offset: Offset? = null
)

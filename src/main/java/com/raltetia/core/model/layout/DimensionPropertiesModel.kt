package com.raltetia.core.model.layout

/**
 * Size limits and Z rotation of a node; every field defaults to null, which means that constraint
 * is not set.
 */
data class DimensionPropertiesModel(
    val minWidth: Float? = null,
    val maxWidth: Float? = null,
    val width: Width? = null,
    val minHeight: Float? = null,
    val maxHeight: Float? = null,
    val height: Height? = null,
    val rotateZ: Float? = null,
)

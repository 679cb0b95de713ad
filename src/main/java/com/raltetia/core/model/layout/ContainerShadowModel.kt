package com.raltetia.core.model.layout

/**
 * A container shadow: a theme colour plus optional offsets, blur radius and spread radius.
 */
data class ContainerShadowModel(
    val offsetX: Float?,
    val offsetY: Float?,
    val color: ThemeColorModel,
    val blurRadius: Float?,
    val spreadRadius: Float?,
)

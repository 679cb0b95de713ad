/*
 * Pairs a ThemeUrlModel with an optional position and an optional scale type.
 */
package com.raltetia.core.model.layout

data class BackgroundImageModel(
    val url: ThemeUrlModel,
    val position: BackgroundImagePositionModel?,
    val scaleType: BackgroundImageScaleTypeModel?
)

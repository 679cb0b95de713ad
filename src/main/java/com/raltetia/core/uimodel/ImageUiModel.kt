/*
 * Carries what an image block renders from: per-state properties, URL, optional alt text, content
 * scale and alignment, which is centered by default.
 */
package com.raltetia.core.uimodel

import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.ContentScale

data class ImageUiModel(
    override val properties: List<BasicStateBlockUiModel<GeneralPropertiesUiModel>>?,
    val url: String,
    val alt: String? = null,
    val scale: ContentScale,
    val alignment: Alignment = Alignment.Center
) : BlockStateUiModel

package com.raltetia.core.uimodel

import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale

/**
 * As a data class, equality and hashCode cover every field, so two models that differ only in
 * transitionDuration or in one child are unequal.
 */
data class OverlayUiModel(
    override val properties: List<StatelessStyleUiModel<GeneralPropertiesUiModel>>?,
    val overlayAlignment: Alignment,
    val backdropImageUrl: ThemeUrlUiModel?,
    val backdropImagePosition: Alignment,
    val backdropImageScale: ContentScale,
    val allowBackdropToClose: Boolean,
    val backDropBackgroundColor: Color,
    val overlayProperties: List<StatelessStyleUiModel<ContainerPropertiesUiModel>>?,
    val children: List<UiModel>,
    val backgroundImageUiModel: ImageUiModel?,
    val backgroundColor: Color?,
    val overflow: List<OverflowUiModel>,
    val transitionProperty: ContainerPropertiesUiModel?,
    val transitionDuration: Int,
) : StatelessUiModel

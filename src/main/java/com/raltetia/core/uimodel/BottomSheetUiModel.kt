/*
 * Holds one bottom sheet's resolved display values, with colours already picked for a theme. It
 * implements BlockStateUiModel through `properties`, and some fields are lists with one entry per
 * block state.
 */
package com.raltetia.core.uimodel

import androidx.compose.ui.graphics.Color

data class BottomSheetUiModel(
    override val properties: List<BasicStateBlockUiModel<GeneralPropertiesUiModel>>?,
    val backDropBackgroundColor: Color,
    val borderRadius: Int?,
    val allowBackdropToClose: Boolean,
    val children: List<UiModel>,
    val bottomSheetProperties: List<BasicStateBlockUiModel<ContainerPropertiesUiModel>>?,
    val backgroundImageUiModel: ImageUiModel?,
    val backgroundColor: Color?,
    val overflow: List<OverflowUiModel>,
    val transitionProperty: ContainerPropertiesUiModel?,
    val transitionDuration: Int,
) : BlockStateUiModel

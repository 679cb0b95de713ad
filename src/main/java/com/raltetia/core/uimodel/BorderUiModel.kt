/*
 * Border settings: an optional theme color, a Dp corner radius, a list of widths, a line style and
 * a top-corner-radius flag.
 */
package com.raltetia.core.uimodel

import androidx.compose.ui.unit.Dp

data class BorderUiModel(
    val borderColor: ThemeColorUiModel?,
    val borderRadius: Dp,
    val borderWidth: List<Float>,
    val borderStyle: BorderStyleUiModel,
    val useTopCornerRadius: Boolean,
)

/*
 * Holds one element's layout settings for a single style state: weight, a Compose Modifier,
 * optional self-alignment and whether it matches parent size.
 */
package com.raltetia.core.uimodel

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.Modifier

/**
 * Padding, margin and paddingValues are private constructor properties, so only code inside this
 * class can read them.
 */
data class GeneralPropertiesUiModel(
    val weight: Float?,
    val modifier: Modifier,
    val alignSelfVertical: AlignmentUiModel?,
    val alignSelfHorizontal: AlignmentUiModel?,
    val matchParentSize: Boolean = false,
    private val padding: Int? = null,
    private val margin: Int? = null,
    private val paddingValues: PaddingValues? = null
)

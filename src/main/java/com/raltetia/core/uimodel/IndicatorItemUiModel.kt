/*
 * Carries an indicator item's per-state styling blocks, its text content and the settings for a
 * property transition.
 */
package com.raltetia.core.uimodel

import androidx.compose.ui.Alignment

/**
 * The indicator container properties, the transition property and the duration are private, so
 * outside code reads only properties, contentAlignments and basicTextUiModel.
 */
data class IndicatorItemUiModel(
    override val properties: List<BasicStateBlockUiModel<GeneralPropertiesUiModel>>?,
    val contentAlignments: List<BasicStateBlockUiModel<Alignment>>,
    val basicTextUiModel: BasicTextUiModel,
    private val indicatorItemProperties: List<BasicStateBlockUiModel<ContainerPropertiesUiModel>>?,
    private val transitionProperty: ContainerPropertiesUiModel?,
    private val transitionDuration: Int
) : BlockStateUiModel

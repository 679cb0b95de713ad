package com.raltetia.core.uimodel

import androidx.compose.ui.Alignment

/**
 * Every constructor value, transitionDuration included, takes part in equality. Styles here are
 * stateless lists, not per-state blocks.
 */
data class OneByOneUiModel(
    override val properties: List<StatelessStyleUiModel<GeneralPropertiesUiModel>>?,
    override val children: List<UiModel>,
    override val viewableItems: List<Int>,
    val contentAlignments: List<StatelessStyleUiModel<Alignment>>,
    val transitionUiModel: TransitionUiModel,
    val oneByOneProperties: List<StatelessStyleUiModel<ContainerPropertiesUiModel>>?,
    val transitionProperty: ContainerPropertiesUiModel?,
    val transitionDuration: Int
) : DistributionUiModel

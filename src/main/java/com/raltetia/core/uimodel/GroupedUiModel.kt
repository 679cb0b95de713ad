package com.raltetia.core.uimodel

import androidx.compose.ui.Alignment

/**
 * Properties and groupedProperties may be null, unlike contentAlignments, so callers must
 * null-check them before indexing styles.
 */
data class GroupedUiModel(
    override val properties: List<StatelessStyleUiModel<GeneralPropertiesUiModel>>?,
    override val children: List<UiModel>,
    val contentAlignments: List<StatelessStyleUiModel<Alignment>>,
    override val viewableItems: List<Int>,
    val transitionUiModel: TransitionUiModel,
    val groupedProperties: List<StatelessStyleUiModel<ContainerPropertiesUiModel>>?,
    val transitionProperty: ContainerPropertiesUiModel?,
    val transitionDuration: Int
) : DistributionUiModel

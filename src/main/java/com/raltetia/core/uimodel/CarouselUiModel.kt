package com.raltetia.core.uimodel

import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.Dp

/**
 * These style lists are stateless, unlike BoxUiModel's state-block lists. The properties, gaps and
 * carouselProperties lists may be null.
 */
data class CarouselUiModel(
    override val properties: List<StatelessStyleUiModel<GeneralPropertiesUiModel>>?,
    override val children: List<UiModel>,
    override val viewableItems: List<Int>,
    val contentAlignments: List<StatelessStyleUiModel<Alignment.Vertical>>,
    val peekThroughSize: List<PeekThroughSizeUiModel>,
    val gaps: List<StatelessStyleUiModel<Dp>>?,
    val carouselProperties: List<StatelessStyleUiModel<ContainerPropertiesUiModel>>?,
    val transitionProperty: ContainerPropertiesUiModel?,
    val transitionDuration: Int,
) : DistributionUiModel

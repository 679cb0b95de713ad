package com.raltetia.core.model.layout

/**
 * Container styles of one breakpoint for nodes without interaction states.
 */
data class ContainerPropertiesStateless(
    val alignments: StatelessStylingBlock<FlexAlignmentModel>?,
    val arrangements: StatelessStylingBlock<FlexJustificationModel>?,
    val borderPropertiesModels: StatelessStylingBlock<BorderPropertiesModel>?,
    val shadows: StatelessStylingBlock<ContainerShadowModel>?,
    val overflow: StatelessStylingBlock<ContainerOverflowModel>?,
    val gaps: StatelessStylingBlock<Float>?,
    val blurs: StatelessStylingBlock<Float>?,
)

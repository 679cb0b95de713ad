/*
 * Maps a network one-by-one distribution model to the layout OneByOneModel. It turns the optional
 * conditional transitions into a ConditionalStyleTransitionModel. It then splits each element's
 * default style into six parallel lists of StatelessStylingBlock, one per style category. Those
 * lists go with the breakpoints into transformContainerStatelessStyle, whose result supplies the
 * properties, breakpoints and container properties of the returned model.
 */
package com.raltetia.data.impl.repository.mapper

import com.raltetia.core.model.layout.ConditionalStyleTransitionModel
import com.raltetia.core.model.layout.OneByOneModel
import com.raltetia.core.model.layout.StatelessStyleContainerModel
import com.raltetia.network.model.OneByOneDistributionModel
import com.raltetia.network.model.StatelessStylingBlock
import com.raltetia.network.model.WhenPredicate

internal fun OneByOneDistributionModel<WhenPredicate>.toOneByOneModel(
    breakpoints: Map<String, Int>?,
    layoutType: LayoutType,
): OneByOneModel {
    // This is null when styles or its conditionalTransitions is null; otherwise each predicate is
    // mapped with the given layoutType and the transition's own style is converted.
    val conditionalTransition: ConditionalStyleTransitionModel? = styles?.conditionalTransitions?.let { transitions ->
        ConditionalStyleTransitionModel(
            predicates = transitions.predicates.map { it.toWhenPredicateModel(layoutType) },
            duration = transitions.duration,
            style = transitions.value.own.let { own ->
                transformTransitionContainerStylingModel(
                    container = own?.container,
                    background = own?.background,
                    border = own?.border,
                    dimension = own?.dimension,
                    flexChild = own?.flexChild,
                    spacing = own?.spacing,
                )
            },
        )
    }

    val items = styles?.elements?.own
    // With no elements this is 0, and it is passed on as breakpointLength; with three elements
    // each list below holds three blocks.
    val expectedSize = items?.size ?: 0

    // Each of the six lists keeps the element order, so index i in every list belongs to the same
    // element; all six are null when items is null.
    val containerStatelessStylingBlocks = items?.map { containerStylingProperties ->
        StatelessStylingBlock(
            containerStylingProperties.default.container,
        )
    }

    val backgroundStatelessStylingBlocks = items?.map { backgroundStylingProperties ->
        StatelessStylingBlock(backgroundStylingProperties.default.background)
    }

    val borderStatelessStylingBlocks = items?.map { borderStylingProperties ->
        StatelessStylingBlock(borderStylingProperties.default.border)
    }

    val dimensionStatelessStylingBlocks = items?.map { dimensionStylingProperties ->
        StatelessStylingBlock(dimensionStylingProperties.default.dimension)
    }

    val flexChildStatelessStylingBlocks = items?.map { flexChildStylingProperties ->
        StatelessStylingBlock(flexChildStylingProperties.default.flexChild)
    }

    val spacingStatelessStylingBlocks = items?.map { containerStylingProperties ->
        StatelessStylingBlock(containerStylingProperties.default.spacing)
    }

    // Children are passed as an empty list here, and the returned model likewise starts with a
    // new, empty mutable children list.
    val conditionalBlock: StatelessStyleContainerModel = transformContainerStatelessStyle(
        breakpoints = breakpoints,
        children = emptyList(),
        breakpointLength = expectedSize,
        containers = containerStatelessStylingBlocks,
        backgrounds = backgroundStatelessStylingBlocks,
        borders = borderStatelessStylingBlocks,
        dimensions = dimensionStatelessStylingBlocks,
        flexChild = flexChildStatelessStylingBlocks,
        spacing = spacingStatelessStylingBlocks,
    )

    return OneByOneModel(
        properties = conditionalBlock.properties,
        breakpoints = conditionalBlock.breakpoints,
        order = items?.getOrNull(0)?.let {
            // Only the first entry's default style is read here; with no entries, or no flexChild
            // or order on it, order falls back to 0.
            it.default
        }?.flexChild?.order ?: 0,
        containerProperties = conditionalBlock.containerProperties,
        propertiesTransition = conditionalTransition,
        transition = transition.toTransitionModel(),
        children = mutableListOf(),
    )
}

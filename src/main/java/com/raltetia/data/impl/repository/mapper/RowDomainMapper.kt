/*
 * Converts row and scrollable-row layout nodes from the network schema into core row layout
 * models. Each public entry point first maps its children to layout models, then passes them with
 * the node's styles to toRowModel. toRowModel splits every per-breakpoint style block into
 * separate per-property state lists and hands them to transformContainerModel. The scrollable
 * variant first converts its styles into plain row styles so the same path can be reused.
 */
package com.raltetia.data.impl.repository.mapper

import com.raltetia.core.model.layout.ConditionalStyleTransitionModel
import com.raltetia.core.model.layout.LayoutModel
import com.raltetia.core.model.placement.OfferLayout
import com.raltetia.data.api.RoktDataBinding
import com.raltetia.network.model.AccessibilityGroupedLayoutChildren
import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.ConditionalStyleTransition
import com.raltetia.network.model.DimensionStylingProperties
import com.raltetia.network.model.DimensionWidthFitValue
import com.raltetia.network.model.DimensionWidthValue
import com.raltetia.network.model.LayoutSchemaModel
import com.raltetia.network.model.LayoutStyle
import com.raltetia.network.model.RowElements
import com.raltetia.network.model.RowModel
import com.raltetia.network.model.RowStyle
import com.raltetia.network.model.RowTransitions
import com.raltetia.network.model.ScrollableRowModel
import com.raltetia.network.model.ScrollableRowStyle
import com.raltetia.network.model.WhenPredicate

/**
 * Children are mapped with the caller's contextKey and passed to toRowModel; the result keeps
 * groupDescendants and scrollable false.
 */
internal fun RowModel<LayoutSchemaModel, WhenPredicate>.layoutSchemaChildrenToRowModel(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    contextKey: String?,
    dataBinding: RoktDataBinding,
    layoutType: LayoutType,
): LayoutModel =
    toRowModel(
        rowModel = this,
        breakpoints = breakpoints,
        children = mapLayoutSchemaChildren(breakpoints, offer, contextKey, dataBinding, layoutType),
        layoutType = layoutType,
    )

/**
 * Unlike the plain row, the children are mapped without a contextKey, and the resulting model is
 * built with groupDescendants set to true.
 */
internal fun RowModel<AccessibilityGroupedLayoutChildren, WhenPredicate>.accessibilityGroupedLayoutChildrenToRowModel(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    dataBinding: RoktDataBinding,
    layoutType: LayoutType,
): LayoutModel =
    toRowModel(
        rowModel = this,
        breakpoints = breakpoints,
        children =
            mapAccessibilityGroupedLayoutChildren(
                breakpoints = breakpoints, offer = offer, dataBinding = dataBinding, layoutType = layoutType),
        layoutType = layoutType,
        groupDescendants = true,
    )

/**
 * Rebuilds this scrollable row as an ordinary network RowModel with RowStyle values, then runs the
 * shared toRowModel path with scrollable set to true.
 */
internal fun ScrollableRowModel<LayoutSchemaModel, WhenPredicate>.layoutSchemaChildrenToRowModel(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    contextKey: String?,
    dataBinding: RoktDataBinding,
    layoutType: LayoutType,
): LayoutModel {
    // These children are mapped once and used twice below, inside the rebuilt RowModel and as the
    // children argument.
    val rowChildren = mapScrollableLayoutSchemaChildren(
        breakpoints = breakpoints, offer = offer, contextKey = contextKey, dataBinding = dataBinding,
        layoutType = layoutType)
    // Each style block keeps its position in the list, so breakpoint index i still refers to the
    // same block after conversion; a null state stays null.
    val ownStyles = styles?.elements?.own?.map { block ->
        BasicStateStylingBlock(
            default = block.default.toRowStyle(),
            pressed = block.pressed?.toRowStyle(),
            hovered = block.hovered?.toRowStyle(),
            focussed = block.focussed?.toRowStyle(),
            disabled = block.disabled?.toRowStyle(),
        )
    }
    // Only the own part of the transition value is carried over, converted the same way as the
    // state styles; predicates and duration pass through unchanged.
    val conditionalTransitions = styles?.conditionalTransitions?.let { conditionalRowTransitions ->
        ConditionalStyleTransition(
            predicates = conditionalRowTransitions.predicates,
            duration = conditionalRowTransitions.duration,
            value = RowTransitions(own = conditionalRowTransitions.value.own?.toRowStyle()),
        )
    }
    // toRowModel reads only styles from rowModel, so the mapped children reach the result through
    // the children argument.
    return toRowModel(
        rowModel =
            RowModel(
                styles =
                    ownStyles?.let {
                        // A LayoutStyle is built only when own style blocks exist, so conditional
                        // transitions are carried only alongside them.
                        LayoutStyle(
                            elements = RowElements(it),
                            conditionalTransitions = conditionalTransitions,
                        )
                    },
                children = rowChildren,
            ),
        breakpoints = breakpoints,
        children = rowChildren,
        layoutType = layoutType,
        scrollable = true,
    )
}

/**
 * Maps every child in list order using the same breakpoints, offer, contextKey, binding and layout
 * type as the parent.
 */
private fun ScrollableRowModel<LayoutSchemaModel, WhenPredicate>.mapScrollableLayoutSchemaChildren(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    contextKey: String?,
    dataBinding: RoktDataBinding,
    layoutType: LayoutType,
) = children.map { it.toModel(breakpoints, offer, contextKey, dataBinding, layoutType) }

/**
 * Copies the six properties field by field, so the shared row path can read a scrollable style
 * exactly as it reads a row style.
 */
internal fun ScrollableRowStyle.toRowStyle() =
    RowStyle(
        container = container,
        background = background,
        border = border,
        dimension = dimension,
        flexChild = flexChild,
        spacing = spacing,
    )

/**
 * Maps each child in order, forwarding contextKey so nested nodes receive the same context.
 */
private fun RowModel<LayoutSchemaModel, WhenPredicate>.mapLayoutSchemaChildren(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    contextKey: String?,
    dataBinding: RoktDataBinding,
    layoutType: LayoutType,
) = children.map { it.toModel(breakpoints, offer, contextKey, dataBinding, layoutType) }

/**
 * The contextKey parameter is omitted here, so each child's toModel call runs without one.
 */
private fun RowModel<AccessibilityGroupedLayoutChildren, WhenPredicate>.mapAccessibilityGroupedLayoutChildren(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    dataBinding: RoktDataBinding,
    layoutType: LayoutType,
) = children.map { it.toModel(breakpoints = breakpoints, offer = offer, dataBinding = dataBinding, layoutType = layoutType) }

/**
 * Shared by all three entry points; it reads only styles from rowModel, and the children argument
 * must already be mapped.
 */
private fun toRowModel(
    rowModel: RowModel<*, WhenPredicate>,
    breakpoints: Map<String, Int>?,
    children: List<LayoutModel>,
    layoutType: LayoutType,
    groupDescendants: Boolean = false,
    scrollable: Boolean = false,
): com.raltetia.core.model.layout.RowModel {
    // Only the first block's default state supplies the base dimension. If it has width null and
    // height set, the result has a Fit width and keeps that height. With no styles at all, every
    // field except the Fit width is null.
    val defaultState = rowModel.styles?.elements?.own?.firstOrNull()?.default

    // Without an explicit width the row fits its content, keeping the other dimensions.
    val updatedDimension =
        defaultState?.dimension?.takeIf { it.width != null }
            ?: DimensionStylingProperties(
                minWidth = defaultState?.dimension?.minWidth,
                maxWidth = defaultState?.dimension?.maxWidth,
                width = DimensionWidthValue.Fit(DimensionWidthFitValue.FitWidth),
                minHeight = defaultState?.dimension?.minHeight,
                maxHeight = defaultState?.dimension?.maxHeight,
                height = defaultState?.dimension?.height,
                rotateZ = defaultState?.dimension?.rotateZ,
            )

    // Stays null when the row has no conditional transitions; otherwise each predicate is
    // converted for this layoutType and the own styles become a single transition style.
    val conditionalStyleTransition =
        rowModel.styles?.conditionalTransitions?.let {
            ConditionalStyleTransitionModel(
                predicates = it.predicates.map { p -> p.toWhenPredicateModel(layoutType) },
                duration = it.duration,
                style =
                    transformTransitionContainerStylingModel(
                        container = it.value.own?.container,
                        background = it.value.own?.background,
                        border = it.value.own?.border,
                        dimension = it.value.own?.dimension,
                        flexChild = it.value.own?.flexChild,
                        spacing = it.value.own?.spacing,
                    ),
            )
        }

    // Passed on as breakpointLength; for example, three style blocks give 3, and each state list
    // below then holds three entries in the same order. It is null when the row has no styles.
    val elementState = rowModel.styles?.elements?.own?.size
    // The blocks are split by property into six parallel lists, each holding one
    // BasicStateStylingBlock per breakpoint and keeping the state slots. When there are no styles,
    // every list is null.
    val containerState = rowModel.styles?.elements?.own?.map {
        BasicStateStylingBlock(
            default = it.default.container,
            pressed = it.pressed?.container,
            hovered = it.hovered?.container,
            focussed = it.focussed?.container,
            disabled = it.disabled?.container,
        )
    }
    val backgroundState = rowModel.styles?.elements?.own?.map {
        BasicStateStylingBlock(
            default = it.default.background,
            pressed = it.pressed?.background,
            hovered = it.hovered?.background,
            focussed = it.focussed?.background,
            disabled = it.disabled?.background,
        )
    }
    val borderState = rowModel.styles?.elements?.own?.map {
        BasicStateStylingBlock(
            default = it.default.border,
            pressed = it.pressed?.border,
            hovered = it.hovered?.border,
            focussed = it.focussed?.border,
            disabled = it.disabled?.border,
        )
    }
    val dimensionState = rowModel.styles?.elements?.own?.map {
        BasicStateStylingBlock(
            default = it.default.dimension,
            pressed = it.pressed?.dimension,
            hovered = it.hovered?.dimension,
            focussed = it.focussed?.dimension,
            disabled = it.disabled?.dimension,
        )
    }
    val flexChildState = rowModel.styles?.elements?.own?.map {
        BasicStateStylingBlock(
            default = it.default.flexChild,
            pressed = it.pressed?.flexChild,
            hovered = it.hovered?.flexChild,
            focussed = it.focussed?.flexChild,
            disabled = it.disabled?.flexChild,
        )
    }
    val spacingState = rowModel.styles?.elements?.own?.map {
        BasicStateStylingBlock(
            default = it.default.spacing,
            pressed = it.pressed?.spacing,
            hovered = it.hovered?.spacing,
            focussed = it.focussed?.spacing,
            disabled = it.disabled?.spacing,
        )
    }

    // transformContainerModel receives the parallel lists, the breakpoint count and the adjusted
    // default dimension, and returns the properties, breakpoints, container properties and
    // children used below.
    val containerModel =
        transformContainerModel(
            breakpoints = breakpoints,
            children = children,
            breakpointLength = elementState,
            containers = containerState,
            backgrounds = backgroundState,
            borders = borderState,
            dimensions = dimensionState,
            flexChild = flexChildState,
            spacing = spacingState,
            defaultDimension = updatedDimension,
            scrollable = scrollable,
        )

    // The order comes from the flexChild of the first block's default state and falls back to 0
    // when any link in that chain is missing.
    return com.raltetia.core.model.layout.RowModel(
        properties = containerModel.properties,
        breakpoints = containerModel.breakpoints,
        order = rowModel.styles?.elements?.own?.getOrNull(0)?.default?.flexChild?.order ?: 0,
        groupDescendants = groupDescendants,
        containerProperties = containerModel.containerProperties,
        propertiesTransition = conditionalStyleTransition,
        children = containerModel.children,
    )
}

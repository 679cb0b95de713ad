/*
 * Converts a network ZStackModel into the core layout ZStackModel. Each child is first converted
 * with its own toModel. toZStackModel then turns the per-element styles into parallel lists for
 * transformContainerModel and builds an optional conditional style transition. Finally it copies
 * the result, plus the order and groupDescendants flag, into the core model.
 */
package com.raltetia.data.impl.repository.mapper

import com.raltetia.core.model.layout.ConditionalStyleTransitionModel
import com.raltetia.core.model.layout.LayoutModel
import com.raltetia.core.model.placement.OfferLayout
import com.raltetia.data.api.RoktDataBinding
import com.raltetia.network.model.AccessibilityGroupedLayoutChildren
import com.raltetia.network.model.BasicStateStylingBlock.Companion.mapStyles
import com.raltetia.network.model.ContainerStylingProperties
import com.raltetia.network.model.LayoutSchemaModel
import com.raltetia.network.model.WhenPredicate
import com.raltetia.network.model.ZStackContainerStylingProperties
import com.raltetia.network.model.ZStackModel

/**
 * Entry point for stacks whose children are plain layout schema nodes; contextKey is passed to
 * every child conversion, and groupDescendants keeps its default of false.
 */
internal fun ZStackModel<LayoutSchemaModel, WhenPredicate>.layoutSchemaChildrenToZStackModel(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    contextKey: String?,
    dataBinding: RoktDataBinding,
    layoutType: LayoutType
): LayoutModel = toZStackModel(
    breakpoints = breakpoints,
    children = mapLayoutSchemaChildren(
        breakpoints,
        offer,
        contextKey,
        dataBinding,
        layoutType
    ),
    layoutType = layoutType
)

/**
 * Entry point for stacks with accessibility-grouped children; no contextKey is passed, and
 * groupDescendants is set to true so the core model groups its descendants.
 */
internal fun ZStackModel<AccessibilityGroupedLayoutChildren, WhenPredicate>.accessibilityGroupedLayoutChildrenToZStackModel(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    dataBinding: RoktDataBinding,
    layoutType: LayoutType
): LayoutModel = toZStackModel(
    breakpoints = breakpoints,
    children = mapAccessibilityGroupedLayoutChildren(breakpoints, offer, dataBinding, layoutType),
    layoutType = layoutType,
    groupDescendants = true
)

private fun ZStackModel<*, WhenPredicate>.toZStackModel(
    breakpoints: Map<String, Int>?,
    children: List<LayoutModel>,
    layoutType: LayoutType,
    groupDescendants: Boolean = false
): com.raltetia.core.model.layout.ZStackModel {
    // Stays null when styles or conditionalTransitions is missing. Otherwise each predicate is
    // converted with the same layoutType, and the target style is built from the transition's own
    // values.
    val conditionalTransitions = styles?.conditionalTransitions?.let { transitions ->
        ConditionalStyleTransitionModel(
            predicates = transitions.predicates.map { predicate ->
                predicate.toWhenPredicateModel(layoutType)
            },
            duration = transitions.duration,
            style = transitions.value.own.let { own ->
                transformTransitionContainerStylingModel(
                    own?.container?.let {
                        // The container is rebuilt field by field, passing null in the fifth
                        // position, the same way toContainerStylingProperties does. A missing own
                        // or container gives a null container style.
                        ContainerStylingProperties(
                            it.justifyContent,
                            it.alignItems,
                            it.shadow,
                            it.overflow,
                            null,
                            it.blur
                        )
                    },
                    transitions.value.own?.background,
                    transitions.value.own?.border,
                    transitions.value.own?.dimension,
                    transitions.value.own?.flexChild,
                    transitions.value.own?.spacing
                )
            }
        )
    }
    // Every style list comes from the same own list, so all six have the same length as the size
    // argument; for example, three entries give size 3 and six lists of three. If styles, elements
    // or own is null, size and every list are null.
    return transformContainerModel(
        breakpoints,
        children,
        styles?.elements?.own?.size,
        styles?.elements?.own?.map {
            // mapStyles applies this selector to each styling block; a missing container maps to
            // null instead of failing.
            it.mapStyles { container?.toContainerStylingProperties() }
        },
        styles?.elements?.own?.map { it.mapStyles { background } },
        styles?.elements?.own?.map { it.mapStyles { border } },
        styles?.elements?.own?.map { it.mapStyles { dimension } },
        styles?.elements?.own?.map { it.mapStyles { flexChild } },
        styles?.elements?.own?.map { it.mapStyles { this.spacing } }
    ).run {
        // order reads only the first entry's default flexChild order, and falls back to 0
        // when styles, the list, or the order is absent.
        com.raltetia.core.model.layout.ZStackModel(
            properties = properties,
            breakpoints = this.breakpoints,
            order = this@toZStackModel.styles?.elements?.own?.getOrNull(0)?.default?.flexChild?.order ?: 0,
            groupDescendants = groupDescendants,
            containerProperties = containerProperties,
            propertiesTransition = conditionalTransitions,
            children = this.children
        )
    }
}

/**
 * Copies the ZStack container fields into the shared ContainerStylingProperties shape, always
 * passing null in the fifth position.
 */
private fun ZStackContainerStylingProperties.toContainerStylingProperties(): ContainerStylingProperties =
    ContainerStylingProperties(
        justifyContent,
        alignItems,
        shadow,
        overflow,
        null,
        blur
    )

/**
 * Keeps the children's order; an empty children list gives an empty result.
 */
private fun ZStackModel<LayoutSchemaModel, WhenPredicate>.mapLayoutSchemaChildren(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    contextKey: String?,
    dataBinding: RoktDataBinding,
    layoutType: LayoutType,
): List<LayoutModel> = children.map { child ->
    child.toModel(
        breakpoints = breakpoints,
        offer = offer,
        contextKey = contextKey,
        dataBinding = dataBinding,
        layoutType = layoutType
    )
}

/**
 * Unlike the schema variant, the child conversion here receives no contextKey.
 */
private fun ZStackModel<AccessibilityGroupedLayoutChildren, WhenPredicate>.mapAccessibilityGroupedLayoutChildren(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    dataBinding: RoktDataBinding,
    layoutType: LayoutType,
): List<LayoutModel> = children.map { child ->
    child.toModel(
        breakpoints = breakpoints,
        offer = offer,
        dataBinding = dataBinding,
        layoutType = layoutType
    )
}

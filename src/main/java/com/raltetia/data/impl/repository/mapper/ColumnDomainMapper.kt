/*
 * Converts network column schemas (plain, scrollable and accessibility-grouped) into the core
 * layout column model. Each entry point first maps its children to layout models, then hands them
 * to the shared private toColumnModel. toColumnModel splits the per-state style blocks into one
 * list per style property, passes those lists to transformContainerModel, and assembles the core
 * model. The scrollable path first copies its styles into ColumnStyle form and wraps them in a
 * plain ColumnModel, so it can reuse the same builder with scrollable set to true.
 */
package com.raltetia.data.impl.repository.mapper

import com.raltetia.core.model.layout.ConditionalStyleTransitionModel
import com.raltetia.core.model.layout.LayoutModel
import com.raltetia.core.model.placement.OfferLayout
import com.raltetia.data.api.RoktDataBinding
import com.raltetia.network.model.AccessibilityGroupedLayoutChildren
import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.ColumnElements
import com.raltetia.network.model.ColumnModel
import com.raltetia.network.model.ColumnStyle
import com.raltetia.network.model.ColumnTransitions
import com.raltetia.network.model.ConditionalStyleTransition
import com.raltetia.network.model.LayoutSchemaModel
import com.raltetia.network.model.LayoutStyle
import com.raltetia.network.model.ScrollableColumnModel
import com.raltetia.network.model.ScrollableColumnStyle
import com.raltetia.network.model.WhenPredicate

/**
 * Scrollable entry point: children are mapped before styles, and the converted styles are carried
 * into toColumnModel through an intermediate ColumnModel.
 */
@Suppress("LongParameterList")
internal fun ScrollableColumnModel<LayoutSchemaModel, WhenPredicate>.layoutSchemaChildrenToColumnModel(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    contextKey: String?,
    dataBinding: RoktDataBinding,
    layoutType: LayoutType
): LayoutModel {
    // maps children
    val layoutModelChildren = mapLayoutSchemaChildren(breakpoints, offer, contextKey, dataBinding, layoutType)

    // maps LayoutStyle
    val latestStyle = styles?.elements?.own?.map {
        // Rebuilds each state block with the same state slots; default is always converted, and
        // the optional states stay null when absent.
        BasicStateStylingBlock(
            default = it.default.toColumnStyle(),
            pressed = it.pressed?.toColumnStyle(),
            hovered = it.hovered?.toColumnStyle(),
            focussed = it.focussed?.toColumnStyle(),
            disabled = it.disabled?.toColumnStyle(),
        )
    }
    // Only built when conditional transitions exist; predicates and duration are copied as they
    // are, and only the own style is converted.
    val latestTransitions = styles?.conditionalTransitions?.let {
        ConditionalStyleTransition(
            predicates = it.predicates,
            duration = it.duration,
            value = ColumnTransitions(
                own = it.value.own?.toColumnStyle()
            )
        )
    }
    // A LayoutStyle exists only when own style elements are present; with none, the intermediate
    // model has null styles, so toColumnModel builds neither container styling nor a transition
    // model from it.
    val layoutStyle = latestStyle?.let { LayoutStyle(ColumnElements(it), latestTransitions) }

    // The intermediate model already holds mapped children, which toColumnModel's star projection
    // allows. Children are still passed explicitly because toColumnModel reads its argument, not
    // the model's own children.
    return ColumnModel(layoutStyle, layoutModelChildren)
        .toColumnModel(
            breakpoints = breakpoints,
            children = layoutModelChildren,
            layoutType = layoutType,
            scrollable = true
        )
}

/**
 * Maps every schema child in order, passing all context through unchanged, so the result has the
 * same size and order as children.
 */
@Suppress("LongParameterList")
private fun ScrollableColumnModel<LayoutSchemaModel, WhenPredicate>.mapLayoutSchemaChildren(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    contextKey: String?,
    dataBinding: RoktDataBinding,
    layoutType: LayoutType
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
 * Plain column: no scrolling, and groupDescendants keeps its default of false.
 */
@Suppress("LongParameterList")
internal fun ColumnModel<LayoutSchemaModel, WhenPredicate>.layoutSchemaChildrenToColumnModel(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    contextKey: String?,
    dataBinding: RoktDataBinding,
    layoutType: LayoutType
): LayoutModel =
    mapLayoutSchemaChildren(breakpoints, offer, contextKey, dataBinding, layoutType).let { children ->
        this.toColumnModel(breakpoints, children, layoutType)
    }

/**
 * Accessibility-grouped column: its children are mapped without a contextKey, and the resulting
 * model is marked to group descendants.
 */
@Suppress("LongParameterList")
internal fun ColumnModel<AccessibilityGroupedLayoutChildren, WhenPredicate>.accessibilityGroupedLayoutChildrenToColumnModel(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    dataBinding: RoktDataBinding,
    layoutType: LayoutType
): LayoutModel =
    mapAccessibilityGroupedLayoutChildren(breakpoints, offer, dataBinding, layoutType).let { children ->
        this.toColumnModel(
            breakpoints = breakpoints,
            children = children,
            layoutType = layoutType,
            groupDescendants = true
        )
    }

/**
 * Same mapping as the scrollable variant, applied to a plain column's children.
 */
@Suppress("LongParameterList")
private fun ColumnModel<LayoutSchemaModel, WhenPredicate>.mapLayoutSchemaChildren(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    contextKey: String?,
    dataBinding: RoktDataBinding,
    layoutType: LayoutType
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
 * Mapping for accessibility-grouped children, whose toModel takes no contextKey.
 */
@Suppress("LongParameterList")
private fun ColumnModel<AccessibilityGroupedLayoutChildren, WhenPredicate>.mapAccessibilityGroupedLayoutChildren(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    dataBinding: RoktDataBinding,
    layoutType: LayoutType
): List<LayoutModel> = children.map { child ->
    child.toModel(
        breakpoints = breakpoints,
        offer = offer,
        dataBinding = dataBinding,
        layoutType = layoutType
    )
}

/**
 * Shared builder used by all three entry points; the flags only alter the container call and the
 * grouping field.
 */
@Suppress("LongMethod", "LongParameterList")
private fun ColumnModel<*, WhenPredicate>.toColumnModel(
    breakpoints: Map<String, Int>?,
    children: List<LayoutModel>,
    layoutType: LayoutType,
    groupDescendants: Boolean = false,
    scrollable: Boolean = false
): LayoutModel {
    // Null when there are no conditional transitions. If the transition's own style is null, all
    // six styling arguments below are null.
    val transitionModel = styles?.conditionalTransitions?.let { transitions ->
        ConditionalStyleTransitionModel(
            transitions.predicates.map {
                // Each predicate is converted with the current layoutType, keeping the list order.
                it.toWhenPredicateModel(layoutType)
            },
            transitions.duration,
            transformTransitionContainerStylingModel(
                transitions.value.own?.container,
                transitions.value.own?.background,
                transitions.value.own?.border,
                transitions.value.own?.dimension,
                transitions.value.own?.flexChild,
                transitions.value.own?.spacing
            )
        )
    }
    // Receives the number of own entries and six parallel lists, one per style property. Entry i
    // of each list comes from entry i of own, so every list has the same length, or all are null
    // when own is null.
    val containerModel = transformContainerModel(
        breakpoints,
        children,
        styles?.elements?.own?.size,
        styles?.elements?.own?.map {
            // Pattern repeated for each property: pick that field from every state, keeping null
            // for absent optional states.
            BasicStateStylingBlock(
                default = it.default.container,
                pressed = it.pressed?.container,
                hovered = it.hovered?.container,
                focussed = it.focussed?.container,
                disabled = it.disabled?.container,
            )
        },
        styles?.elements?.own?.map {
            BasicStateStylingBlock(
                default = it.default.background,
                pressed = it.pressed?.background,
                hovered = it.hovered?.background,
                focussed = it.focussed?.background,
                disabled = it.disabled?.background,
            )
        },
        styles?.elements?.own?.map {
            BasicStateStylingBlock(
                default = it.default.border,
                pressed = it.pressed?.border,
                hovered = it.hovered?.border,
                focussed = it.focussed?.border,
                disabled = it.disabled?.border,
            )
        },
        styles?.elements?.own?.map {
            BasicStateStylingBlock(
                default = it.default.dimension,
                pressed = it.pressed?.dimension,
                hovered = it.hovered?.dimension,
                focussed = it.focussed?.dimension,
                disabled = it.disabled?.dimension,
            )
        },
        styles?.elements?.own?.map {
            BasicStateStylingBlock(
                default = it.default.flexChild,
                pressed = it.pressed?.flexChild,
                hovered = it.hovered?.flexChild,
                focussed = it.focussed?.flexChild,
                disabled = it.disabled?.flexChild,
            )
        },
        styles?.elements?.own?.map {
            // Spacing is the last of the six properties pulled from the same own entries.
            BasicStateStylingBlock(
                default = it.default.spacing,
                pressed = it.pressed?.spacing,
                hovered = it.hovered?.spacing,
                focussed = it.focussed?.spacing,
                disabled = it.disabled?.spacing,
            )
        },
        scrollable = scrollable
    )
    // Fully qualified to tell the core model apart from the imported network ColumnModel. The
    // order value comes from the first own entry's default flexChild. For example, orders 2 and 5
    // in the first two entries give 2. It falls back to 0 when own is null or empty, or when that
    // flexChild or order is missing.
    return com.raltetia.core.model.layout.ColumnModel(
        containerModel.properties,
        containerModel.breakpoints,
        styles?.elements?.own?.getOrNull(0)?.default?.flexChild?.order ?: 0,
        groupDescendants,
        containerModel.containerProperties,
        transitionModel,
        containerModel.children
    )
}

/**
 * Field-for-field copy of the six shared style properties, letting scrollable styles pass through
 * the same column styling path.
 */
internal fun ScrollableColumnStyle.toColumnStyle(): ColumnStyle =
    ColumnStyle(
        container = container,
        background = background,
        border = border,
        dimension = dimension,
        flexChild = flexChild,
        spacing = spacing
    )

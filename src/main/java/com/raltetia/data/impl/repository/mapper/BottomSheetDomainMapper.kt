/*
 * Converts a network bottom-sheet schema into the core layout BottomSheetModel. The entry function
 * first converts every child with the same breakpoints, offer, data binding and layout type, then
 * hands the finished children to toBottomSheetModel. That function splits each styling block in
 * styles.elements.own into one per-state list per style property and passes them to
 * transformContainerModel. It also builds an optional conditional transition and optional wrapper
 * styles, then assembles the result with the children re-sorted by order.
 */
package com.raltetia.data.impl.repository.mapper

import com.raltetia.core.model.layout.BottomSheetSettings
import com.raltetia.core.model.layout.ConditionalStyleTransitionModel
import com.raltetia.core.model.layout.LayoutModel
import com.raltetia.core.model.placement.OfferLayout
import com.raltetia.data.api.RoktDataBinding
import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.BottomSheetModel
import com.raltetia.network.model.BottomSheetWrapperStyles
import com.raltetia.network.model.LayoutSchemaModel
import com.raltetia.network.model.WhenPredicate

/**
 * Children are converted before the sheet because toBottomSheetModel takes already-built
 * LayoutModels rather than schema children.
 */
internal fun BottomSheetModel<LayoutSchemaModel, WhenPredicate>.layoutChildrenToBottomSheetModel(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    dataBinding: RoktDataBinding,
    layoutType: LayoutType
): LayoutModel = toBottomSheetModel(
    breakpoints,
    mapModalChildren(breakpoints, offer, dataBinding, layoutType),
    layoutType
)

/**
 * Keeps the schema's child order; sorting by order happens only when the final model is built.
 */
private fun BottomSheetModel<LayoutSchemaModel, WhenPredicate>.mapModalChildren(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    dataBinding: RoktDataBinding,
    layoutType: LayoutType
): List<LayoutModel> = this.children.map { child ->
    child.toModel(breakpoints, offer, dataBinding = dataBinding, layoutType = layoutType)
}

/**
 * The star projection lets this work for any child schema type, since it reads only styles and
 * allowBackdropToClose.
 */
private fun BottomSheetModel<*, WhenPredicate>.toBottomSheetModel(
    breakpoints: Map<String, Int>?,
    children: List<LayoutModel>,
    layoutType: LayoutType
): LayoutModel {
    // Null when styles or conditionalTransitions is absent, which leaves propertiesTransition null
    // on the result.
    val conditionalTransition = this.styles?.conditionalTransitions?.let { transition ->
        val duration = transition.duration
        // Each predicate is converted with the same layoutType as the children.
        val predicates = transition.predicates.map { it.toWhenPredicateModel(layoutType) }
        // The transition style uses only the transition value's own styles; any property missing
        // there is passed as null.
        ConditionalStyleTransitionModel(
            predicates = predicates,
            duration = duration,
            style = transformTransitionContainerStylingModel(
                transition.value.own?.container,
                background = transition.value.own?.background,
                border = transition.value.own?.border,
                dimension = transition.value.own?.dimension,
                flexChild = transition.value.own?.flexChild,
                spacing = transition.value.own?.spacing
            )
        )
    }

    // Null when there are no own blocks, in which case every list below is null too.
    val count = this.styles?.elements?.own?.size
    // Each list has one entry per own block in the same order, so with two own blocks count is 2
    // and index 1 of every list describes the second block; default is read directly, other states
    // through safe calls.
    val containerList = this.styles?.elements?.own?.map { block ->
        BasicStateStylingBlock(
            default = block.default.container,
            hovered = block.hovered?.container,
            focussed = block.focussed?.container,
            pressed = block.pressed?.container,
            disabled = block.disabled?.container
        )
    }
    val bgList = this.styles?.elements?.own?.map { block ->
        BasicStateStylingBlock(
            default = block.default.background,
            hovered = block.hovered?.background,
            focussed = block.focussed?.background,
            pressed = block.pressed?.background,
            disabled = block.disabled?.background
        )
    }
    val borderList = this.styles?.elements?.own?.map { block ->
        BasicStateStylingBlock(
            default = block.default.border,
            hovered = block.hovered?.border,
            focussed = block.focussed?.border,
            pressed = block.pressed?.border,
            disabled = block.disabled?.border
        )
    }
    val dimensionList = this.styles?.elements?.own?.map { block ->
        BasicStateStylingBlock(
            default = block.default.dimension,
            hovered = block.hovered?.dimension,
            focussed = block.focussed?.dimension,
            pressed = block.pressed?.dimension,
            disabled = block.disabled?.dimension
        )
    }
    val flexChildList = this.styles?.elements?.own?.map { block ->
        BasicStateStylingBlock(
            default = block.default.flexChild,
            hovered = block.hovered?.flexChild,
            focussed = block.focussed?.flexChild,
            pressed = block.pressed?.flexChild,
            disabled = block.disabled?.flexChild
        )
    }
    // Spacing is the last of the six properties split the same way; all six lists go to
    // transformContainerModel in a fixed positional order.
    val spacingList = this.styles?.elements?.own?.map { block ->
        BasicStateStylingBlock(
            default = block.default.spacing,
            hovered = block.hovered?.spacing,
            focussed = block.focussed?.spacing,
            pressed = block.pressed?.spacing,
            disabled = block.disabled?.spacing
        )
    }

    // Its properties, breakpoints and containerProperties are copied into the returned model
    // below.
    val bottomSheetContainerModel = transformContainerModel(
        breakpoints,
        children,
        count,
        containerList,
        bgList,
        borderList,
        dimensionList,
        flexChildList,
        spacingList,
        useTopCornerRadius = true
    )

    // Every non-default state always gets a BottomSheetWrapperStyles, holding two nulls when that
    // state is missing from the block; the whole list is null when no wrapper styles exist.
    val bottomSheetWrapperModel = this.styles?.elements?.wrapper?.map { block ->
        BasicStateStylingBlock(
            default = BottomSheetWrapperStyles(
                block.default.container,
                block.default.background
            ),
            hovered = BottomSheetWrapperStyles(
                block.hovered?.container,
                block.hovered?.background
            ),
            focussed = BottomSheetWrapperStyles(
                block.focussed?.container,
                block.focussed?.background
            ),
            pressed = BottomSheetWrapperStyles(
                block.pressed?.container,
                block.pressed?.background
            ),
            disabled = BottomSheetWrapperStyles(
                block.disabled?.container,
                block.disabled?.background
            )
        )
    }

    // Fully qualified because the imported network BottomSheetModel shares the simple name. A
    // missing allowBackdropToClose becomes false. sortedBy is stable, so children with equal order
    // keep their schema order.
    return com.raltetia.core.model.layout.BottomSheetModel(
        bottomSheetContainerModel.properties,
        bottomSheetContainerModel.breakpoints,
        // The sheet's own order comes from the default flex-child style of its first styling block
        order = this.styles?.elements?.own?.getOrNull(0)?.default?.flexChild?.order ?: 0,
        containerProperties = bottomSheetContainerModel.containerProperties,
        settings = BottomSheetSettings(this.allowBackdropToClose ?: false),
        propertiesTransition = conditionalTransition,
        bottomSheetWrapper = bottomSheetWrapperModel?.let { toBottomSheetWrapperModel(it) },
        children = children.sortedBy { it.order }
    )
}

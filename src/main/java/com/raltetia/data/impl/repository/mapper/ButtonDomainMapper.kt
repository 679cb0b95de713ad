/*
 * Converts three network button schema nodes (response, close and static link) into the matching
 * core ButtonModel variants. Each function takes the same path: it builds an optional transition
 * model from conditionalTransitions, splits the per-entry own styles into six parallel lists of
 * BasicStateStylingBlock, and passes them to transformContainerModel. It then assembles the result
 * from that container model plus the children, which are mapped recursively and sorted by order.
 * The variants differ only in a few fields. The response variant binds a ResponseOption and passes
 * responseKey down to its children. The close and static link variants pass null instead, and the
 * static link variant also carries src and its own open target.
 */
package com.raltetia.data.impl.repository.mapper

import com.raltetia.core.model.layout.ButtonModel
import com.raltetia.core.model.layout.ConditionalStyleTransitionModel
import com.raltetia.core.model.placement.OfferLayout
import com.raltetia.core.model.placement.ResponseOption
import com.raltetia.data.api.RoktDataBinding
import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.CloseButtonModel
import com.raltetia.network.model.CreativeResponseModel
import com.raltetia.network.model.LayoutSchemaModel
import com.raltetia.network.model.LinkOpenTarget
import com.raltetia.network.model.StaticLinkModel
import com.raltetia.network.model.WhenPredicate

/**
 * Builds a ButtonModel.Response. It binds the ResponseOption for responseKey against the offer,
 * and it forwards that same key to every child so nested nodes resolve against the same response.
 */
@Suppress("LongParameterList")
fun CreativeResponseModel<LayoutSchemaModel, WhenPredicate>.toButtonModel(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    dataBinding: RoktDataBinding,
    layoutType: LayoutType
): ButtonModel.Response {
    // This is null when styles or conditionalTransitions is missing. Only the own styling of the
    // transition value is used. Each of the six facets becomes null when own is null. Predicates
    // are converted with the same layoutType as the rest of the tree.
    val transitionsModel = styles?.conditionalTransitions?.let { transition ->
        val own = transition.value.own
        ConditionalStyleTransitionModel(
            transition.predicates.map { it.toWhenPredicateModel(layoutType) },
            transition.duration,
            transformTransitionContainerStylingModel(
                container = own?.container,
                background = own?.background,
                border = own?.border,
                dimension = own?.dimension,
                flexChild = own?.flexChild,
                spacing = own?.spacing
            )
        )
    }
    // This is the count of own style entries, passed to transformContainerModel as
    // breakpointLength. It is null when styles or elements is missing, and the six lists below are
    // then null as well.
    val numberOfOwnNamingList = styles?.elements?.own?.size
    // An empty children list is passed because the button's children are mapped separately with
    // toModel below. Only properties, breakpoints and containerProperties are read from this
    // result.
    val containerModel = transformContainerModel(
        breakpoints = breakpoints,
        children = emptyList(),
        breakpointLength = numberOfOwnNamingList,
        containers = styles?.elements?.own?.map {
            // Every facet list maps own in the same order, so index k in each list comes from
            // own[k]. The default state is read directly, while the other states use safe calls
            // and give null when absent. For example, two own entries where only the first has
            // pressed give [Block(d0.container, p0.container, …), Block(d1.container, null, …)].
            BasicStateStylingBlock(
                default = it.default.container,
                pressed = it.pressed?.container,
                hovered = it.hovered?.container,
                focussed = it.focussed?.container,
                disabled = it.disabled?.container
            )
        },
        backgrounds = styles?.elements?.own?.map {
            BasicStateStylingBlock(
                default = it.default.background,
                pressed = it.pressed?.background,
                hovered = it.hovered?.background,
                focussed = it.focussed?.background,
                disabled = it.disabled?.background
            )
        },
        borders = styles?.elements?.own?.map {
            BasicStateStylingBlock(
                default = it.default.border,
                pressed = it.pressed?.border,
                hovered = it.hovered?.border,
                focussed = it.focussed?.border,
                disabled = it.disabled?.border
            )
        },
        dimensions = styles?.elements?.own?.map {
            // The dimensions list is built the same way: default from each entry's default, and
            // null for any state the entry lacks.
            BasicStateStylingBlock(
                default = it.default.dimension,
                pressed = it.pressed?.dimension,
                hovered = it.hovered?.dimension,
                focussed = it.focussed?.dimension,
                disabled = it.disabled?.dimension
            )
        },
        flexChild = styles?.elements?.own?.map {
            // The flexChild list is built like the others. The default flexChild of the first
            // entry also supplies the button's order below.
            BasicStateStylingBlock(
                default = it.default.flexChild,
                pressed = it.pressed?.flexChild,
                hovered = it.hovered?.flexChild,
                focussed = it.focussed?.flexChild,
                disabled = it.disabled?.flexChild
            )
        },
        spacing = styles?.elements?.own?.map {
            // Spacing is the last of the six facet lists. All six have the same length as own.
            BasicStateStylingBlock(
                default = it.default.spacing,
                pressed = it.pressed?.spacing,
                hovered = it.hovered?.spacing,
                focussed = it.focussed?.spacing,
                disabled = it.disabled?.spacing
            )
        }
    )

    // order falls back to 0 when styles, elements or the first own entry is missing, or when its
    // default flexChild or order is null. For example, own[0].default.flexChild.order = 3 gives 3,
    // and an empty own list gives 0.
    return ButtonModel.Response(
        properties = containerModel.properties,
        breakpoints = containerModel.breakpoints,
        containerProperties = containerModel.containerProperties,
        propertiesTransition = transitionsModel,
        responseOption = dataBinding.bindModel(responseKey, ResponseOption::class.java, offer),
        openTarget = when (openLinks) {
            // Only Internally keeps internal opening. Any other openLinks value falls through else
            // to Externally.
            LinkOpenTarget.Internally -> com.raltetia.core.model.layout.LinkOpenTarget.Internally
            else -> com.raltetia.core.model.layout.LinkOpenTarget.Externally
        },
        children = children.map {
            // Children are sorted ascending by order after mapping. sortedBy is stable, so
            // children with equal order keep their schema order.
            it.toModel(breakpoints, offer, responseKey, dataBinding, layoutType)
        }.sortedBy { it.order },
        order = styles?.elements?.own?.getOrNull(0)?.default?.flexChild?.order ?: 0
    )
}

/**
 * Builds a ButtonModel.Close. It uses the same style and transition handling as the response
 * variant but binds no response. Its children receive null as their response key.
 */
@Suppress("LongParameterList")
fun CloseButtonModel<LayoutSchemaModel, WhenPredicate>.toButtonModel(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    dataBinding: RoktDataBinding,
    layoutType: LayoutType
): ButtonModel.Close {
    // The transition is built the same way as for the response variant. It is null unless both
    // styles and conditionalTransitions are present.
    val transitionsModel = styles?.conditionalTransitions?.let { transition ->
        val own = transition.value.own
        ConditionalStyleTransitionModel(
            transition.predicates.map { it.toWhenPredicateModel(layoutType) },
            transition.duration,
            transformTransitionContainerStylingModel(
                container = own?.container,
                background = own?.background,
                border = own?.border,
                dimension = own?.dimension,
                flexChild = own?.flexChild,
                spacing = own?.spacing
            )
        )
    }
    // The own entry count is null when styles or elements is absent, and all six facet lists are
    // then null as well.
    val numberOfOwnNamingList = styles?.elements?.own?.size
    // Children are left empty here because they are mapped and sorted separately in the returned
    // model.
    val containerModel = transformContainerModel(
        breakpoints = breakpoints,
        children = emptyList(),
        breakpointLength = numberOfOwnNamingList,
        containers = styles?.elements?.own?.map {
            BasicStateStylingBlock(
                default = it.default.container,
                pressed = it.pressed?.container,
                hovered = it.hovered?.container,
                focussed = it.focussed?.container,
                disabled = it.disabled?.container
            )
        },
        backgrounds = styles?.elements?.own?.map {
            BasicStateStylingBlock(
                default = it.default.background,
                pressed = it.pressed?.background,
                hovered = it.hovered?.background,
                focussed = it.focussed?.background,
                disabled = it.disabled?.background
            )
        },
        borders = styles?.elements?.own?.map {
            BasicStateStylingBlock(
                default = it.default.border,
                pressed = it.pressed?.border,
                hovered = it.hovered?.border,
                focussed = it.focussed?.border,
                disabled = it.disabled?.border
            )
        },
        dimensions = styles?.elements?.own?.map {
            // Index k of every facet list again comes from own[k], so the lists stay aligned with
            // breakpointLength.
            BasicStateStylingBlock(
                default = it.default.dimension,
                pressed = it.pressed?.dimension,
                hovered = it.hovered?.dimension,
                focussed = it.focussed?.dimension,
                disabled = it.disabled?.dimension
            )
        },
        flexChild = styles?.elements?.own?.map {
            BasicStateStylingBlock(
                default = it.default.flexChild,
                pressed = it.pressed?.flexChild,
                hovered = it.hovered?.flexChild,
                focussed = it.focussed?.flexChild,
                disabled = it.disabled?.flexChild
            )
        },
        spacing = styles?.elements?.own?.map {
            BasicStateStylingBlock(
                default = it.default.spacing,
                pressed = it.pressed?.spacing,
                hovered = it.hovered?.spacing,
                focussed = it.focussed?.spacing,
                disabled = it.disabled?.spacing
            )
        }
    )

    // The close model has no openTarget or responseOption. order uses the same first-entry lookup
    // with a fallback of 0.
    return ButtonModel.Close(
        properties = containerModel.properties,
        breakpoints = containerModel.breakpoints,
        order = styles?.elements?.own?.getOrNull(0)?.default?.flexChild?.order ?: 0,
        containerProperties = containerModel.containerProperties,
        propertiesTransition = transitionsModel,
        children = children.map { it.toModel(breakpoints, offer, null, dataBinding, layoutType) }
            .sortedBy { it.order },
    )
}

/**
 * Builds a ButtonModel.StaticLink. It carries its own src and open target, and its children get a
 * null response key just as in the close variant.
 */
@Suppress("LongParameterList")
fun StaticLinkModel<LayoutSchemaModel, WhenPredicate>.toButtonModel(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    dataBinding: RoktDataBinding,
    layoutType: LayoutType
): ButtonModel.StaticLink {
    // The same transition rules apply as above: null without conditionalTransitions, and each
    // facet null when own is null.
    val transitionsModel = styles?.conditionalTransitions?.let { transition ->
        val own = transition.value.own
        ConditionalStyleTransitionModel(
            transition.predicates.map { it.toWhenPredicateModel(layoutType) },
            transition.duration,
            transformTransitionContainerStylingModel(
                container = own?.container,
                background = own?.background,
                border = own?.border,
                dimension = own?.dimension,
                flexChild = own?.flexChild,
                spacing = own?.spacing
            )
        )
    }
    // The own entry count becomes breakpointLength. Each facet list below has exactly this many
    // elements.
    val numberOfOwnNamingList = styles?.elements?.own?.size
    // Children are handled later via toModel, so none are given to transformContainerModel.
    val containerModel = transformContainerModel(
        breakpoints = breakpoints,
        children = emptyList(),
        breakpointLength = numberOfOwnNamingList,
        containers = styles?.elements?.own?.map {
            BasicStateStylingBlock(
                default = it.default.container,
                pressed = it.pressed?.container,
                hovered = it.hovered?.container,
                focussed = it.focussed?.container,
                disabled = it.disabled?.container
            )
        },
        backgrounds = styles?.elements?.own?.map {
            BasicStateStylingBlock(
                default = it.default.background,
                pressed = it.pressed?.background,
                hovered = it.hovered?.background,
                focussed = it.focussed?.background,
                disabled = it.disabled?.background
            )
        },
        borders = styles?.elements?.own?.map {
            BasicStateStylingBlock(
                default = it.default.border,
                pressed = it.pressed?.border,
                hovered = it.hovered?.border,
                focussed = it.focussed?.border,
                disabled = it.disabled?.border
            )
        },
        dimensions = styles?.elements?.own?.map {
            BasicStateStylingBlock(
                default = it.default.dimension,
                pressed = it.pressed?.dimension,
                hovered = it.hovered?.dimension,
                focussed = it.focussed?.dimension,
                disabled = it.disabled?.dimension
            )
        },
        flexChild = styles?.elements?.own?.map {
            BasicStateStylingBlock(
                default = it.default.flexChild,
                pressed = it.pressed?.flexChild,
                hovered = it.hovered?.flexChild,
                focussed = it.focussed?.flexChild,
                disabled = it.disabled?.flexChild
            )
        },
        spacing = styles?.elements?.own?.map {
            BasicStateStylingBlock(
                default = it.default.spacing,
                pressed = it.pressed?.spacing,
                hovered = it.hovered?.spacing,
                focussed = it.focussed?.spacing,
                disabled = it.disabled?.spacing
            )
        }
    )

    // src is copied unchanged from the schema node. children are sorted ascending by order like
    // the other variants.
    return ButtonModel.StaticLink(
        properties = containerModel.properties,
        breakpoints = containerModel.breakpoints,
        order = styles?.elements?.own?.getOrNull(0)?.default?.flexChild?.order ?: 0,
        containerProperties = containerModel.containerProperties,
        propertiesTransition = transitionsModel,
        children = children.map { it.toModel(breakpoints, offer, null, dataBinding, layoutType) }
            .sortedBy { it.order },
        src = src,
        openTarget = when (open) {
            // This when has no else branch. A new LinkOpenTarget value would need a branch here
            // before this code compiles.
            LinkOpenTarget.Internally -> com.raltetia.core.model.layout.LinkOpenTarget.Internally
            // Passthrough opens externally here, the same outcome the response variant reaches
            // through its else branch.
            LinkOpenTarget.Externally, LinkOpenTarget.Passthrough -> com.raltetia.core.model.layout.LinkOpenTarget.Externally
        }
    )
}

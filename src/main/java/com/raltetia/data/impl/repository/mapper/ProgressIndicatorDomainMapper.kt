/*
 * Converts a network progress indicator definition into the domain ProgressIndicatorModel used by
 * layouts. The own elements supply the outer container styling. The indicator, activeIndicator and
 * seenIndicator lists each yield one style block per position, built by cascading every state
 * through indicatorItemStyle, so position i inherits what earlier positions set. The base
 * indicator list must be built first, because the active and seen lists are layered over the base
 * entry at the same index and padded with the base tail. Each finished list then becomes a
 * ProgressIndicatorItemStyleModel through toIndicatorItemStyle, paired with a transition built
 * from the shared conditional predicates.
 */
package com.raltetia.data.impl.repository.mapper

import com.raltetia.core.model.databinding.BindData
import com.raltetia.core.model.layout.ConditionalStyleTransitionModel
import com.raltetia.core.model.layout.ProgressIndicatorItemStyleModel
import com.raltetia.core.model.layout.ProgressIndicatorModel
import com.raltetia.core.model.layout.TextModel
import com.raltetia.core.model.placement.OfferLayout
import com.raltetia.data.api.RoktDataBinding
import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.IndicatorStyles
import com.raltetia.network.model.WhenPredicate
import com.raltetia.network.model.additiveDeepCopy as networkAdditiveDeepCopy

/**
 * Requires styles.elements.indicator to be non-null, since it is read with !!. The activeIndicator
 * and seenIndicator lists may be absent; the matching domain item then becomes null or falls back
 * to the base indicator styles.
 */
@Suppress("LongMethod", "CyclomaticComplexMethod")
internal fun com.raltetia.network.model.ProgressIndicatorModel<WhenPredicate>.toProgressIndicatorModel(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    dataBinding: RoktDataBinding,
    layoutType: LayoutType,
): ProgressIndicatorModel {
    // Transition for the outer container, taken from the own section of conditionalTransitions; it
    // is null when the model has no conditional transitions. The three transitions further down
    // reuse the same predicates and duration but read other sections.
    val commonStylesModel = styles?.conditionalTransitions?.let { conditionalTransitions ->
        ConditionalStyleTransitionModel(
            predicates = conditionalTransitions.predicates.map {
                it.toWhenPredicateModel(layoutType = layoutType)
            },
            duration = conditionalTransitions.duration,
            style = transformTransitionContainerStylingModel(
                container = conditionalTransitions.value.own?.container,
                background = conditionalTransitions.value.own?.background,
                border = conditionalTransitions.value.own?.border,
                dimension = conditionalTransitions.value.own?.dimension,
                flexChild = conditionalTransitions.value.own?.flexChild,
                spacing = conditionalTransitions.value.own?.spacing,
            ),
        )
    }
    // Position i in each of these six lists comes from own element i, and breakpointLength is the
    // number of own elements, so the lists stay aligned. children is always empty because the
    // indicator items are modelled separately.
    val containerStylingModel = transformContainerModel(
        breakpoints = breakpoints,
        children = emptyList(),
        breakpointLength = styles?.elements?.own?.size,
        containers = styles?.elements?.own?.map {
            BasicStateStylingBlock(it.default.container, it.pressed?.container, it.hovered?.container, it.focussed?.container, it.disabled?.container)
        },
        backgrounds = styles?.elements?.own?.map {
            BasicStateStylingBlock(it.default.background, it.pressed?.background, it.hovered?.background, it.focussed?.background, it.disabled?.background)
        },
        borders = styles?.elements?.own?.map {
            BasicStateStylingBlock(it.default.border, it.pressed?.border, it.hovered?.border, it.focussed?.border, it.disabled?.border)
        },
        dimensions = styles?.elements?.own?.map {
            BasicStateStylingBlock(it.default.dimension, it.pressed?.dimension, it.hovered?.dimension, it.focussed?.dimension, it.disabled?.dimension)
        },
        flexChild = styles?.elements?.own?.map {
            BasicStateStylingBlock(it.default.flexChild, it.pressed?.flexChild, it.hovered?.flexChild, it.focussed?.flexChild, it.disabled?.flexChild)
        },
        spacing = styles?.elements?.own?.map {
            BasicStateStylingBlock(it.default.spacing, it.pressed?.spacing, it.hovered?.spacing, it.focussed?.spacing, it.disabled?.spacing)
        },
    )
    // The active and completed lists are mutable because each is filled in two steps: merged
    // entries first, then a tail copied from the base list.
    val indicatorStylingModel: List<BasicStateStylingBlock<IndicatorStyles>>
    val activeIndicatorStylingModel: MutableList<BasicStateStylingBlock<IndicatorStyles>>
    val completedIndicatorStylingModel: MutableList<BasicStateStylingBlock<IndicatorStyles>>
    // Each indicator's state styles build on top of the previous indicator's styles
    styles?.elements?.indicator!!.run {
        // Running results per state. A state missing from an item keeps the value carried over
        // from earlier items.
        var previousDefaultIndicator: IndicatorStyles? = null
        var previousPressedIndicator: IndicatorStyles? = null
        var previousHoveredIndicator: IndicatorStyles? = null
        var previousFocussedIndicator: IndicatorStyles? = null
        var previousDisabledIndicator: IndicatorStyles? = null
        indicatorStylingModel = map {
                previousDefaultIndicator =
                    indicatorItemStyle(it.default, previousDefaultIndicator)
                previousPressedIndicator =
                    indicatorItemStyle(it.pressed, previousPressedIndicator)
                previousHoveredIndicator =
                    indicatorItemStyle(it.hovered, previousHoveredIndicator)
                previousFocussedIndicator =
                    indicatorItemStyle(it.focussed, previousFocussedIndicator)
                previousDisabledIndicator =
                    indicatorItemStyle(it.disabled, previousDisabledIndicator)
                // The cast needs the cascaded default style to be non-null, which holds once any
                // item up to this one has a default.
                BasicStateStylingBlock(
                    previousDefaultIndicator as IndicatorStyles,
                    previousPressedIndicator,
                    previousHoveredIndicator,
                    previousFocussedIndicator,
                    previousDisabledIndicator,
                )
            }
    }
    activeIndicatorStylingModel = mutableListOf()
    styles?.elements?.activeIndicator?.run {
        // Collects one merged block per activeIndicator item before anything from the base list is
        // appended.
        val accumulation = mutableListOf<BasicStateStylingBlock<IndicatorStyles>>()
        // Stays -1 only when activeIndicator is empty; the tail logic below uses this to start
        // copying from position 0.
        var lastMergedIndex = -1
        var previousDefaultIndicator: IndicatorStyles? = null
        var previousPressedIndicator: IndicatorStyles? = null
        var previousHoveredIndicator: IndicatorStyles? = null
        var previousFocussedIndicator: IndicatorStyles? = null
        var previousDisabledIndicator: IndicatorStyles? = null

        // Active styles are merged over the base indicator style at the same position
        mapIndexed { index, item ->
            lastMergedIndex = index
            // The active items first cascade among themselves, exactly like the base list and
            // without looking at the base styles.
            previousDefaultIndicator =
                indicatorItemStyle(item.default, previousDefaultIndicator)
            previousPressedIndicator =
                indicatorItemStyle(item.pressed, previousPressedIndicator)
            previousHoveredIndicator =
                indicatorItemStyle(item.hovered, previousHoveredIndicator)
            previousFocussedIndicator =
                indicatorItemStyle(item.focussed, previousFocussedIndicator)
            previousDisabledIndicator =
                indicatorItemStyle(item.disabled, previousDisabledIndicator)

            accumulation.add(
                BasicStateStylingBlock(
                    indicatorItemStyle(previousDefaultIndicator, indicatorStylingModel.getOrNull(index)?.default) as IndicatorStyles,
                    indicatorItemStyle(previousPressedIndicator, indicatorStylingModel.getOrNull(index)?.pressed),
                    indicatorItemStyle(previousHoveredIndicator, indicatorStylingModel.getOrNull(index)?.hovered),
                    indicatorItemStyle(previousFocussedIndicator, indicatorStylingModel.getOrNull(index)?.focussed),
                    indicatorItemStyle(previousDisabledIndicator, indicatorStylingModel.getOrNull(index)?.disabled),
                ),
            )
        }
        activeIndicatorStylingModel.addAll(accumulation)

        // Without seen styles, the remaining positions fall back to the base indicator styles
        if (!styles?.elements?.seenIndicator.isNullOrEmpty() || lastMergedIndex == -1) {
            if (styles?.elements?.seenIndicator.isNullOrEmpty()) {
                val startIndex = if (lastMergedIndex == -1) 0 else lastMergedIndex + 1
                activeIndicatorStylingModel.addAll(indicatorStylingModel.drop(startIndex))
            }
        } else {
            val startIndex = lastMergedIndex + 1
            activeIndicatorStylingModel.addAll(indicatorStylingModel.drop(startIndex))
        }
    } ?: run {
        // Reached only when activeIndicator itself is null, since the run block above always
        // yields a non-null value. An empty seenIndicator list then makes the active list a copy
        // of the base list. A null or non-empty seenIndicator leaves it empty, so
        // activeIndicatorItem becomes null.
        if (styles?.elements?.seenIndicator?.isEmpty() == true) {
            activeIndicatorStylingModel.addAll(indicatorStylingModel)
        }
    }
    completedIndicatorStylingModel = mutableListOf()
    styles?.elements?.seenIndicator?.run {
        // Same cascade and merge as the active list, but here the base tail is always appended, so
        // the completed list is at least as long as the base list.
        val accumulation = mutableListOf<BasicStateStylingBlock<IndicatorStyles>>()
        var lastMergedIndex = -1
        var previousDefaultIndicator: IndicatorStyles? = null
        var previousPressedIndicator: IndicatorStyles? = null
        var previousHoveredIndicator: IndicatorStyles? = null
        var previousFocussedIndicator: IndicatorStyles? = null
        var previousDisabledIndicator: IndicatorStyles? = null
        mapIndexed { index, item ->
            lastMergedIndex = index
            previousDefaultIndicator =
                indicatorItemStyle(item.default, previousDefaultIndicator)
            previousPressedIndicator =
                indicatorItemStyle(item.pressed, previousPressedIndicator)
            previousHoveredIndicator =
                indicatorItemStyle(item.hovered, previousHoveredIndicator)
            previousFocussedIndicator =
                indicatorItemStyle(item.focussed, previousFocussedIndicator)
            previousDisabledIndicator =
                indicatorItemStyle(item.disabled, previousDisabledIndicator)

            accumulation.add(
                BasicStateStylingBlock(
                    indicatorItemStyle(previousDefaultIndicator, indicatorStylingModel.getOrNull(index)?.default) as IndicatorStyles,
                    indicatorItemStyle(previousPressedIndicator, indicatorStylingModel.getOrNull(index)?.pressed),
                    indicatorItemStyle(previousHoveredIndicator, indicatorStylingModel.getOrNull(index)?.hovered),
                    indicatorItemStyle(previousFocussedIndicator, indicatorStylingModel.getOrNull(index)?.focussed),
                    indicatorItemStyle(previousDisabledIndicator, indicatorStylingModel.getOrNull(index)?.disabled),
                ),
            )
        }
        completedIndicatorStylingModel.addAll(accumulation)
        // Example: base [B0, B1, B2] and seen [S0, S1] give [S0 over B0, S1 cascaded over B1, B2].
        // An empty seenIndicator gives a plain copy of the base list.
        val startIndex = if (lastMergedIndex == -1) 0 else lastMergedIndex + 1
        completedIndicatorStylingModel.addAll(indicatorStylingModel.drop(startIndex))
    } ?: run {
        // A null seenIndicator makes every position use the base style, so seenIndicatorItem is
        // never null while the base list has entries.
        completedIndicatorStylingModel.addAll(indicatorStylingModel)
    }
    // Transition for the base indicator items, built from the indicator section of the same
    // conditional transitions.
    val indicatorCommonStylingModel = styles?.conditionalTransitions?.let { conditionalTransitions ->
        ConditionalStyleTransitionModel(
            predicates = conditionalTransitions.predicates.map {
                it.toWhenPredicateModel(layoutType = layoutType)
            },
            duration = conditionalTransitions.duration,
            style = transformTransitionContainerStylingModel(
                container = conditionalTransitions.value.indicator?.container,
                background = conditionalTransitions.value.indicator?.background,
                border = conditionalTransitions.value.indicator?.border,
                dimension = conditionalTransitions.value.indicator?.dimension,
                flexChild = conditionalTransitions.value.indicator?.flexChild,
                spacing = conditionalTransitions.value.indicator?.spacing,
            ),
        )
    }
    // Transition for the active indicator items, read from the activeIndicator section.
    val activeIndicatorCommonStylingModel = styles?.conditionalTransitions?.let { conditionalTransitions ->
        ConditionalStyleTransitionModel(
            predicates = conditionalTransitions.predicates.map {
                it.toWhenPredicateModel(layoutType = layoutType)
            },
            duration = conditionalTransitions.duration,
            style = transformTransitionContainerStylingModel(
                container = conditionalTransitions.value.activeIndicator?.container,
                background = conditionalTransitions.value.activeIndicator?.background,
                border = conditionalTransitions.value.activeIndicator?.border,
                dimension = conditionalTransitions.value.activeIndicator?.dimension,
                flexChild = conditionalTransitions.value.activeIndicator?.flexChild,
                spacing = conditionalTransitions.value.activeIndicator?.spacing,
            ),
        )
    }
    // Transition for the completed items, read from the seenIndicator section, matching the list
    // it is paired with below.
    val completedIndicatorCommonStylingModel = styles?.conditionalTransitions?.let { conditionalTransitions ->
        ConditionalStyleTransitionModel(
            predicates = conditionalTransitions.predicates.map {
                it.toWhenPredicateModel(layoutType = layoutType)
            },
            duration = conditionalTransitions.duration,
            style = transformTransitionContainerStylingModel(
                container = conditionalTransitions.value.seenIndicator?.container,
                background = conditionalTransitions.value.seenIndicator?.background,
                border = conditionalTransitions.value.seenIndicator?.border,
                dimension = conditionalTransitions.value.seenIndicator?.dimension,
                flexChild = conditionalTransitions.value.seenIndicator?.flexChild,
                spacing = conditionalTransitions.value.seenIndicator?.spacing,
            ),
        )
    }

    val containerStylingProperties = containerStylingModel.properties
    val containerStylingBreakpoints = containerStylingModel.breakpoints
    val containerStylingContainerProperties = containerStylingModel.containerProperties
    // The bound indicator becomes the model's indicator, resolved against the given offer.
    val boundIndicatorModel = dataBinding.bindValue(
        indicator,
        offer = offer,
    )
    val indicatorModel = indicatorStylingModel.toIndicatorItemStyle(indicatorCommonStylingModel)
    // activeIndicatorItem is null whenever the active list ended up empty. For example, this
    // happens when activeIndicator is null and seenIndicator is null or non-empty.
    val activeIndicatorModel = if (activeIndicatorStylingModel.isNotEmpty()) activeIndicatorStylingModel.toIndicatorItemStyle(activeIndicatorCommonStylingModel) else null
    val completedIndicatorModel = if (completedIndicatorStylingModel.isNotEmpty()) completedIndicatorStylingModel.toIndicatorItemStyle(completedIndicatorCommonStylingModel) else null
    // Missing or non-positive values fall back to 1: null or 0 gives 1, while 3 stays 3.
    val startPosition = startPosition?.toInt()?.takeIf { it > 0 } ?: 1
    // The screen reader is disabled only when accessibilityHidden is explicitly true; null
    // enables it.
    val screenReaderEnabled = accessibilityHidden != true
    // The order comes only from the default flex child of the first own element; missing styles
    // give 0.
    val order = styles?.elements?.own?.getOrNull(0)?.default?.flexChild?.order ?: 0
    return ProgressIndicatorModel(
        properties = containerStylingProperties,
        breakpoints = containerStylingBreakpoints,
        order = order,
        containerProperties = containerStylingContainerProperties,
        propertiesTransition = commonStylesModel,
        indicator = boundIndicatorModel,
        indicatorItem = indicatorModel,
        activeIndicatorItem = activeIndicatorModel,
        seenIndicatorItem = completedIndicatorModel,
        startPosition = startPosition,
        accessibilityHidden = !screenReaderEnabled,
    )
}

/**
 * Merges one state's style onto the cascaded style from before. Each style group is combined with
 * the matching group of previousIndicatorStyles through an additiveDeepCopy call. Border and text
 * use the unaliased additiveDeepCopy rather than the network one imported under an alias.
 */
private fun indicatorItemStyle(
    activeIndicatorStyles: IndicatorStyles?,
    previousIndicatorStyles: IndicatorStyles?,
): IndicatorStyles? {
    // A missing state carries the previous value forward unchanged, and two nulls give null.
    if (activeIndicatorStyles == null) return previousIndicatorStyles
    return activeIndicatorStyles.copy(
        container = activeIndicatorStyles.container.networkAdditiveDeepCopy(previousIndicatorStyles?.container),
        background = activeIndicatorStyles.background.networkAdditiveDeepCopy(previousIndicatorStyles?.background),
        border = activeIndicatorStyles.border.additiveDeepCopy(previousIndicatorStyles?.border),
        dimension = activeIndicatorStyles.dimension.networkAdditiveDeepCopy(previousIndicatorStyles?.dimension),
        flexChild = activeIndicatorStyles.flexChild.networkAdditiveDeepCopy(previousIndicatorStyles?.flexChild),
        spacing = activeIndicatorStyles.spacing.networkAdditiveDeepCopy(previousIndicatorStyles?.spacing),
        text = activeIndicatorStyles.text.additiveDeepCopy(previousIndicatorStyles?.text),
    )
}

/**
 * Turns a per-position list of state blocks into one item style model. The six container style
 * groups go through transformContainerModel with one entry per position, and the text styles
 * become the states of a text model. The transition model is stored as given.
 */
private fun List<BasicStateStylingBlock<IndicatorStyles>>.toIndicatorItemStyle(
    transitionModel: ConditionalStyleTransitionModel?,
): ProgressIndicatorItemStyleModel {
    val size = size
    val containerStylingModel = transformContainerModel(
        breakpointLength = size,
        containers = map {
            BasicStateStylingBlock(it.default.container, it.pressed?.container, it.hovered?.container, it.focussed?.container, it.disabled?.container)
        },
        backgrounds = map {
            BasicStateStylingBlock(it.default.background, it.pressed?.background, it.hovered?.background, it.focussed?.background, it.disabled?.background)
        },
        borders = map {
            BasicStateStylingBlock(it.default.border, it.pressed?.border, it.hovered?.border, it.focussed?.border, it.disabled?.border)
        },
        dimensions = map {
            BasicStateStylingBlock(it.default.dimension, it.pressed?.dimension, it.hovered?.dimension, it.focussed?.dimension, it.disabled?.dimension)
        },
        flexChild = map {
            BasicStateStylingBlock(it.default.flexChild, it.pressed?.flexChild, it.hovered?.flexChild, it.focussed?.flexChild, it.disabled?.flexChild)
        },
        spacing = map {
            BasicStateStylingBlock(it.default.spacing, it.pressed?.spacing, it.hovered?.spacing, it.focussed?.spacing, it.disabled?.spacing)
        },
    )
    // Text styles are split into per-state blocks in the same position order as the container
    // lists.
    val stylesTextStyle = map {
        BasicStateStylingBlock(
            it.default.text,
            it.pressed?.text,
            it.hovered?.text,
            it.focussed?.text,
            it.disabled?.text,
        )
    }
    // properties is read twice from the same container model, so the item and its text model share
    // identical properties.
    val childContainerProperties = containerStylingModel.properties
    // This is the container properties, not a transition; the transition model is passed
    // separately as propertiesTransition.
    val childTransitionModel = containerStylingModel.containerProperties
    val properties = containerStylingModel.properties
    val statesBlockModel = stylesTextStyle.toTextStylingPropertiesStateBlock()
    // The text order, like the container order above, comes from the first position's default flex
    // child and defaults to 0.
    val textBlockModel = TextModel.Basic(
        properties,
        null,
        this.getOrNull(0)?.default?.flexChild?.order ?: 0,
        statesBlockModel,
        BindData.Value(""),
    )
    return ProgressIndicatorItemStyleModel(
        properties = childContainerProperties,
        containerProperties = childTransitionModel,
        propertiesTransition = transitionModel,
        text = textBlockModel,
    )
}

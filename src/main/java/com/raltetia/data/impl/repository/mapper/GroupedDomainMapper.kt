/*
 * Converts a network grouped distribution with when-predicates into the core GroupedModel used for
 * layout. An optional conditional transition is built from the styles' predicates, duration and
 * own styling groups. Each element's default styling groups go with the breakpoints to
 * transformContainerStatelessStyle, whose properties, breakpoints and container properties are
 * copied into the result. Settings pair the widened viewable item counts with the mapped
 * transition, and the model starts with an empty mutable child list.
 */
package com.raltetia.data.impl.repository.mapper

import com.raltetia.core.model.layout.ConditionalStyleTransitionModel
import com.raltetia.core.model.layout.GroupedModel
import com.raltetia.core.model.layout.GroupedSettingsModel
import com.raltetia.core.model.layout.TransitionStylingModel
import com.raltetia.network.model.GroupedDistributionModel
import com.raltetia.network.model.GroupedDistributionStyles
import com.raltetia.network.model.StatelessStylingBlock
import com.raltetia.network.model.WhenPredicate

@Suppress("LongMethod")
fun GroupedDistributionModel<WhenPredicate>.toGroupedModel(
    breakpoints: Map<String, Int>?,
    layoutType: LayoutType,
): GroupedModel {
    // If styles or conditionalTransitions is null, no transition is built and propertiesTransition
    // ends up null.
    val conditionalStyleTransition = this.styles?.conditionalTransitions
    val conditionalTransitions =
        if (conditionalStyleTransition != null) {
            // Every predicate is mapped with the same layoutType that was passed in.
            val predicates =
                conditionalStyleTransition.predicates.map { it.toWhenPredicateModel(layoutType) }
            // When own is null, each of the six styling groups is passed on as null.
            val own = conditionalStyleTransition.value.own
            val containerStylesDistribution: TransitionStylingModel =
                transformTransitionContainerStylingModel(own?.container,
                    own?.background,
                    own?.border,
                    own?.dimension,
                    own?.flexChild,
                    own?.spacing,
                )

            ConditionalStyleTransitionModel(
                predicates = predicates,
                duration = conditionalStyleTransition.duration,
                style = containerStylesDistribution,
            )
        } else {
            null
        }

    val transformedOtherStates = emptyList<StatelessStylingBlock<GroupedDistributionStyles>>()
    // Counts the own element styles and falls back to 0 when styles or elements are missing, so
    // three element styles give a breakpointLength of 3.
    val otherStatesSize = this.styles?.elements?.own?.size ?: 0

    // All six lists come from the same map over own, so index i in each list refers to the same
    // element, and all six are null together.
    val models =
        transformContainerStatelessStyle(
            breakpoints = breakpoints,
            children = emptyList(),
            breakpointLength = otherStatesSize,
            containers = this.styles?.elements?.own?.map { StatelessStylingBlock(it.default.container) },
            backgrounds = this.styles?.elements?.own?.map { StatelessStylingBlock(it.default.background) },
            borders = this.styles?.elements?.own?.map { StatelessStylingBlock(it.default.border) },
            dimensions = this.styles?.elements?.own?.map { StatelessStylingBlock(it.default.dimension) },
            flexChild = this.styles?.elements?.own?.map { StatelessStylingBlock(it.default.flexChild) },
            spacing = this.styles?.elements?.own?.map { StatelessStylingBlock(it.default.spacing) },
        )

    val styling = models.properties
    val breakpointsModel = models.breakpoints
    val containerProperties = models.containerProperties

    // Unsigned byte counts widen to their 0..255 int value
    val viewableItems = this.viewableItems.map { it.toInt() }
    val transition = this.transition.toTransitionModel()
    val settings =
        GroupedSettingsModel(
            viewableItems = viewableItems,
            transition = transition,
        )

    val ownStyles = this.styles?.elements?.own

    // The order is read from the first element's default flexChild and is 0 when the list is empty
    // or any link along that path is null.
    return GroupedModel(
        properties = styling,
        breakpoints = breakpointsModel,
        order = ownStyles?.getOrNull(0)?.default?.flexChild?.order ?: 0,
        containerProperties = containerProperties,
        propertiesTransition = conditionalTransitions,
        settings = settings,
        children = ArrayList(),
    )
}

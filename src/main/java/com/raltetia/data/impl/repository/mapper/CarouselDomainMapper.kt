/*
 * Maps a network carousel distribution into the domain CarouselModel, with a helper for
 * peek-through sizes. Styling comes from the receiver's styles, while viewableItems and
 * peekThroughSize come from the distribution itself.
 */
package com.raltetia.data.impl.repository.mapper

import com.raltetia.core.model.layout.CarouselModel
import com.raltetia.core.model.layout.CarouselSettingsModel
import com.raltetia.core.model.layout.ConditionalStyleTransitionModel
import com.raltetia.core.model.layout.LayoutModel
import com.raltetia.core.model.layout.PeekThroughSizeModel
import com.raltetia.network.model.CarouselDistributionModel
import com.raltetia.network.model.PeekThroughSize
import com.raltetia.network.model.StatelessStylingBlock
import com.raltetia.network.model.WhenPredicate

/**
 * Inside with, this is the nullable styles block, hence the safe calls. If styles is null,
 * breakpointLength is 0, every style list is null, order is 0 and no transition is set.
 */
internal fun CarouselDistributionModel<WhenPredicate>.toCarouselModel(
    breakpoints: Map<String, Int>?,
    layoutType: LayoutType
): CarouselModel = with(this.styles) {
    // Built only when conditional transitions exist. Predicates are converted with layoutType, and
    // the style comes from the transition value's own parts, each of which may be null.
    val conditionalStyleTransitionModel = this?.conditionalTransitions?.let {
        ConditionalStyleTransitionModel(
            predicates = it.predicates.map { predicate: WhenPredicate -> predicate.toWhenPredicateModel(layoutType) },
            duration = it.duration,
            style = transformTransitionContainerStylingModel(
                it.value.own?.container,
                it.value.own?.background,
                it.value.own?.border,
                it.value.own?.dimension,
                it.value.own?.flexChild,
                it.value.own?.spacing
            )
        )
    }

    // Each element's default state alone is wrapped as a stateless block.
    val containerStatelessStyle = transformContainerStatelessStyle(
        children = emptyList(),
        breakpoints = breakpoints,
        breakpointLength = this?.elements?.own?.size ?: 0,
        containers = this?.elements?.own?.map { StatelessStylingBlock(it.default.container) },
        backgrounds = this?.elements?.own?.map { StatelessStylingBlock(it.default.background) },
        borders = this?.elements?.own?.map { StatelessStylingBlock(it.default.border) },
        dimensions = this?.elements?.own?.map { StatelessStylingBlock(it.default.dimension) },
        flexChild = this?.elements?.own?.map { StatelessStylingBlock(it.default.flexChild) },
        spacing = this?.elements?.own?.map { StatelessStylingBlock(it.default.spacing) }
    )

    CarouselModel(
        properties = containerStatelessStyle.properties,
        breakpoints = containerStatelessStyle.breakpoints,
        order = this?.elements?.own?.getOrNull(0)?.default?.flexChild?.order ?: 0,
        containerProperties = containerStatelessStyle.containerProperties,
        settings = CarouselSettingsModel(
            viewableItems = this@toCarouselModel.viewableItems.map { number -> number.toInt() },
            peekThroughSize = this@toCarouselModel.peekThroughSize.map { number -> number.toPeekThroughSizeModel() }
        ),
        propertiesTransition = conditionalStyleTransitionModel,
        children = mutableListOf<LayoutModel>()
    )
}

/**
 * Exhaustive over Fixed and Percentage, and the value passes through unchanged.
 */
internal fun PeekThroughSize.toPeekThroughSizeModel(): PeekThroughSizeModel = when (this) {
    is PeekThroughSize.Fixed -> PeekThroughSizeModel.Fixed(value)
    is PeekThroughSize.Percentage -> PeekThroughSizeModel.Percentage(value)
}

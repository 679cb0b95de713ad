/*
 * Serializable carousel model combining viewable items and peek-through sizes with optional
 * styles, generic over the Predicates type used by conditional style transitions.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * styles defaults to null, so input may omit it.
 */
@Serializable
public data class CarouselDistributionModel<Predicates>(
    val viewableItems: List<UByte>,
    val peekThroughSize: List<PeekThroughSize>,
    val styles: LayoutStyle<
        CarouselDistributionElements,
        ConditionalStyleTransition<
            CarouselDistributionTransitions,
            Predicates,
            >,
        >? = null,
)

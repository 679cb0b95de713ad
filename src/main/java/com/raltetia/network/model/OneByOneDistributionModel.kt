/*
 * One-by-one distribution node with optional per-state and conditional styles and a transition
 * that decoding requires.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * Being generic, it needs a serializer for Predicates whenever it is encoded or decoded.
 */
@Serializable
data class OneByOneDistributionModel<Predicates>(
    val styles: LayoutStyle<OneByOneDistributionElements, ConditionalStyleTransition<OneByOneDistributionTransitions, Predicates>>? = null,
    val transition: Transition,
)

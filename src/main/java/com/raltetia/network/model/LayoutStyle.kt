package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * A node's styles: its per-state elements, and the styles it moves to while its predicates hold.
 */
@Serializable
data class LayoutStyle<Elements, Transitions>(
    val elements: Elements,
    val conditionalTransitions: Transitions? = null,
)

/*
 * Combines optional layout styles, a progression direction and a generic list of children.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * Only styles has a default, so decoded input may omit it.
 */
@Serializable
data class ProgressControlModel<Children, Predicates>(
    val styles: LayoutStyle<
        ProgressControlElements,
        ConditionalStyleTransition<ProgressControlTransitions, Predicates>,
        >? = null,
    val direction: ProgressionDirection,
    val children: List<Children>,
)

/*
 * Serializable close button model: optional layout styles whose transitions depend on Predicates,
 * a required children list, and an optional dismissal method string; omitted optional fields
 * decode as null.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class CloseButtonModel<Children, Predicates>(
    val styles: LayoutStyle<CloseButtonElements, ConditionalStyleTransition<CloseButtonTransitions, Predicates>>? = null,
    val children: List<Children>,
    val dismissalMethod: String? = null
)

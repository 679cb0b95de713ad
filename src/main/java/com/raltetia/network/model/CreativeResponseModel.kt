/*
 * Response model generic over its child type and the predicate type used in its style transitions.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * Only responseKey and children are required; styles and openLinks decode as null when absent.
 */
@Serializable
data class CreativeResponseModel<Children, Predicates>(
    val responseKey: String,
    val styles: LayoutStyle<CreativeResponseElements, ConditionalStyleTransition<CreativeResponseTransitions, Predicates>>? = null,
    val openLinks: LinkOpenTarget? = null,
    val children: List<Children>
)

/*
 * Conditional node: required predicates and children, with an optional hide setting and optional
 * enter and exit transitions.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class WhenModel<Children, Predicates>(
    val predicates: List<Predicates>,
    val hide: WhenHidden? = null,
    val transition: WhenTransition? = null,
    val children: List<Children>,
)

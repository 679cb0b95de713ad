/*
 * Pairs a predicate list with a target style value and an Int duration; all three fields are
 * required.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class ConditionalStyleTransition<Transitions, Predicates>(
    val predicates: List<Predicates>,
    val duration: Int,
    val value: Transitions,
)

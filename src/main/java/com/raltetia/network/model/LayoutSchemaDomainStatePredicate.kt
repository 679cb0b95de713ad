/*
 * Serializable predicate holding a domain state key, an orderable condition and an integer.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class LayoutSchemaDomainStatePredicate(private val key: DomainStateKey, private val condition: OrderableWhenCondition, private val value: Int)

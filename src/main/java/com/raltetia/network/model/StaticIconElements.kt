/*
 * Holds a list of BasicStateStylingBlock entries of StaticIconStyles, serialized under the field
 * own.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class StaticIconElements(val own: List<BasicStateStylingBlock<StaticIconStyles>>)

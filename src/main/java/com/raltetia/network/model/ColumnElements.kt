/*
 * own is a required list of state styling blocks for a column.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class ColumnElements(val own: List<BasicStateStylingBlock<ColumnStyle>>)

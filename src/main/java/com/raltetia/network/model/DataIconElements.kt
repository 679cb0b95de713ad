/*
 * Serializable wrapper around one list of state styling blocks that carry DataIconStyles.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class DataIconElements(
    val own: List<BasicStateStylingBlock<DataIconStyles>>
)

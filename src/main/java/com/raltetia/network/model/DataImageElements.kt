/*
 * Serializable, required list of state-based image style blocks under own.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class DataImageElements(
    val own: List<BasicStateStylingBlock<DataImageStyles>>
)

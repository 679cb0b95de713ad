/*
 * Serializable list of per-state image styling blocks; own has no default, so input must include
 * it.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class StaticImageElements(
    val own: List<BasicStateStylingBlock<StaticImageStyles>>,
)

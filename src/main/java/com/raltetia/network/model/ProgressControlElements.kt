/*
 * Serializable wrapper holding a list of ProgressControlStyle styling blocks under own.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class ProgressControlElements(
    val own: List<BasicStateStylingBlock<ProgressControlStyle>>,
)

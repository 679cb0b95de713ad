/*
 * Per-state style blocks for the distribution's own element; the list has no default, so decoding
 * fails without it.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class OneByOneDistributionElements(val own: List<BasicStateStylingBlock<OneByOneDistributionStyles>>)

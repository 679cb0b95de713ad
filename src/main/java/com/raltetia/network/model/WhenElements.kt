/*
 * Per-state style blocks for a conditional node's own element; the list is required when decoding.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class WhenElements(val own: List<BasicStateStylingBlock<WhenStyles>>)

/*
 * Per-state style blocks for a scrollable row; the list is required when decoding.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class ScrollableRowElements(val own: List<BasicStateStylingBlock<ScrollableRowStyle>>)

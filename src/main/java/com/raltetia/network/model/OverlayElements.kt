/*
 * Per-state style blocks for the overlay's own element; the list is required when decoding.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class OverlayElements(val own: List<BasicStateStylingBlock<OverlayStyles>>)

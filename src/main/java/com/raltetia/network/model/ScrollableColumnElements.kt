/*
 * Holds a required list of styling blocks typed to ScrollableColumnStyle; decoding fails if `own`
 * is missing.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class ScrollableColumnElements(val own: List<BasicStateStylingBlock<ScrollableColumnStyle>>)

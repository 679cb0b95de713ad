/*
 * Per-state style blocks for rich text; the list is required when decoding.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class RichTextElements(val own: List<BasicStateStylingBlock<RichTextStyle>>)
